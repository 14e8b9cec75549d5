/*
 * Builds the rows of a navigation list from navItem objects. getView reuses the recycled row or
 * inflates nav_list_item, then fills the icon, title and count badge from the item at that
 * position.
 */
package com.lorrilio.congratulationseidalfitr.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrilio.congratulationseidalfitr.R;
import com.lorrilio.congratulationseidalfitr.coreData.navItem;

import java.util.List;

public class ListAdapter extends ArrayAdapter<navItem> {
    /**
     * Starts with no items, so rows appear only once items are added to the adapter.
     */
    public ListAdapter(Context context, int layoutResourceId)
    {
        super(context, layoutResourceId);
    }
    public ListAdapter(Context context, int layoutResourceId, List<navItem> items)
    {
        super(context, layoutResourceId, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The row is inflated with no parent, so the row root's layout_width and layout_height
            // are not turned into layout params here.
            view = inflater.inflate(R.layout.nav_list_item, null);
        }
        navItem Item = getItem(position);
        // A null item leaves a recycled row showing whatever it held before.
        if (Item != null) {
            ImageView ItemImage = view.findViewById(R.id.navImage);
            TextView navTitle = view.findViewById(R.id.navTitle);
            TextView navCount = view.findViewById(R.id.navCount);
            LinearLayout navCountLayout = view.findViewById(R.id.navCountLayout);

            ItemImage.setImageResource(Item.getImageResource());
            navTitle.setText(Item.getTitle());
            // A count of "0" hides the whole count badge; any other count shows it again, as a
            // recycled row may have it hidden. getCount() must not be null.
            if(Item.getCount().equals("0"))
                navCountLayout.setVisibility(View.INVISIBLE);
            else {
                navCountLayout.setVisibility(View.VISIBLE);
                navCount.setText(Item.getCount());
            }
        }
        return view;
    }
}
