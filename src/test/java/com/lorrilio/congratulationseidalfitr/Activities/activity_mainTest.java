/*
 * Robolectric tests of the launch grid: two columns in portrait and three in landscape, one cell
 * per picture in the assets folder pictures, each showing a decoded bitmap 250 pixels wide, and an
 * empty cell for a picture that cannot load. launchGrid is shared with activity_image_infoTest,
 * which taps its cells to open the pager.
 */
package com.lorrilio.congratulationseidalfitr.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrilio.congratulationseidalfitr.Adapters.MainRecyclerAdapter;
import com.lorrilio.congratulationseidalfitr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class activity_mainTest {
    /**
     * Expects the fragment's RecyclerView to be the first and only child added to the container.
     */
    static RecyclerView launchGrid() {
        activity_main activity = Robolectric.buildActivity(activity_main.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.container);
        return (RecyclerView) container.getChildAt(0);
    }

    @Test
    public void launchShowsOneCellWithAPicturePerBundledPictureInTwoColumns() throws Exception {
        RecyclerView grid = launchGrid();
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        int pictures = grid.getContext().getAssets().list("pictures").length;
        // Fixing the count at 3 keeps the counter strings such as 2 of 3 in
        // activity_image_infoTest true.
        assertEquals(3, pictures);
        // The count matches only because all three cells fit on the test screen, since
        // RecyclerView lays out just the children that are visible.
        assertEquals(pictures, grid.getChildCount());
        for (int i = 0; i < pictures; i++) {
            ImageView cell = grid.getChildAt(i).findViewById(R.id.meal_img);
            BitmapDrawable picture = (BitmapDrawable) cell.getDrawable();
            assertNotNull(picture.getBitmap());
            assertEquals(250, picture.getBitmap().getWidth());
            System.out.println("grid cell " + i + ": picture " + picture.getBitmap().getWidth() + "x"
                    + picture.getBitmap().getHeight());
        }
    }

    @Test
    public void aPictureThatFailsToLoadLeavesItsCellEmpty() {
        RecyclerView grid = launchGrid();
        // The adapter is built directly with a name that is not in the assets, apart from the
        // grid's own data.
        MainRecyclerAdapter adapter = new MainRecyclerAdapter(grid.getContext(), new ArrayList<>(Arrays.asList("missing.png")));
        MainRecyclerAdapter.CustomViewHolder cell = adapter.onCreateViewHolder(grid, 0);
        adapter.onBindViewHolder(cell, 0);
        // Binding does not throw, and the cell's drawable is left holding a null bitmap.
        assertNull(((BitmapDrawable) ((ImageView) cell.itemView.findViewById(R.id.meal_img)).getDrawable()).getBitmap());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeGridHasThreeColumns() {
        assertEquals(3, ((GridLayoutManager) launchGrid().getLayoutManager()).getSpanCount());
    }
}
