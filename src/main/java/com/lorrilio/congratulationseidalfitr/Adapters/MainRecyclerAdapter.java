/*
 * Backs an image grid whose cells are asset file names under pictures/. Each bind copies the named
 * asset to external storage and decodes a downsampled bitmap from the copy. Tapping a cell opens
 * activity_image_info with that bitmap, the whole name list and the tapped index. Each tap also
 * increments the shared sharedData.ClickCount, and every even count tries the interstitial that
 * the constructor started loading.
 */
package com.lorrilio.congratulationseidalfitr.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrilio.congratulationseidalfitr.Activities.activity_image_info;
import com.lorrilio.congratulationseidalfitr.R;
import com.lorrilio.congratulationseidalfitr.coreData.sharedData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MainRecyclerAdapter extends RecyclerView.Adapter<MainRecyclerAdapter.CustomViewHolder>{
    /**
     * Loaded once per adapter, in the constructor. displayInterstitial shows it only after that
     * load has finished.
     */
    private InterstitialAd interstitial;
    private Context mContext;
    /**
     * Names under the assets' pictures/ folder. The same list is passed to the detail activity. A
     * null list gives zero items.
     */
    private ArrayList<String> imageNameList;

    public MainRecyclerAdapter(Context context, ArrayList<String> imageNameList) {
        this.imageNameList = imageNameList;
        this.mContext = context;
        interstitial = new InterstitialAd(mContext);
        interstitial.setAdUnitId(mContext.getString(R.string.full_Ads));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_image_row, viewGroup, false);
        return new CustomViewHolder(view);
    }


    /**
     * Any IOException, for example a missing asset or a file that can't be written, makes this
     * return null. onBindViewHolder then shows an empty cell.
     */
    public Bitmap loadImage(String imageID){
        AssetManager assetManager = mContext.getAssets();

        InputStream istr;
        Bitmap bitmap;

        try {
            Log.e("Image ID = ",""+imageID);

            // Copy the asset to external storage, then decode it downsampled
            istr = assetManager.open("pictures/"+imageID);
            // The copy goes to this folder under the app's external files directory. Each call
            // rewrites the file of the same name, because FileOutputStream truncates it.
            File root = new File(mContext.getExternalFilesDir(null)+ "/ANY FOLDER NAME/");
            Log.e("Image ID22 = ",""+imageID);
            root.mkdirs();
            File file = new File(root, imageID);
            OutputStream output = new FileOutputStream(file);

            copyFile(istr, output);
            istr.close();
            output.flush();
            output.close();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the image's size into options.outWidth and
            // options.outHeight. The bitmap it returns is not kept.
            options.inJustDecodeBounds = true;
            InputStream inputStream = new FileInputStream(file.getAbsolutePath());
            bitmap = BitmapFactory.decodeStream(inputStream,null,options);
            inputStream.close();

            int width = options.outWidth;
            int height = options.outHeight;
            int inSampleSize = 1;

            // Halves both sides while both halves stay at least 150. For example, 1200x900 goes to
            // 600x450 and then 300x225, and stops because 112 is below 150. inSampleSize ends at
            // 4, so the image decodes at about 300x225. If the bounds can't be read, the sizes are
            // -1, the loop never runs and the sample size stays 1.
            int minSize = 150;
            while ((width / 2) >= minSize && (height / 2) >= minSize) {
                width = width / 2;
                height = height / 2;
                inSampleSize = inSampleSize * 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            inputStream = new FileInputStream(file.getAbsolutePath());
            bitmap = BitmapFactory.decodeStream(inputStream,null,options);
            inputStream.close();
        }

        catch(IOException ex) {
            return null;
        }
        return bitmap;
    }
    private void copyFile(InputStream istr, OutputStream output) throws IOException {
        // Copies in 1024-byte chunks until read returns -1. It leaves both streams open, so the
        // caller closes them.
        byte[] buffer = new byte[1024];
        int read;
        while((read = istr.read(buffer))!= -1) {
            output.write(buffer, 0, read);
        }
    }
    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, final int pos) {

        // The image is decoded on the UI thread on every bind. A null result from loadImage leaves
        // the cell empty.
        final Bitmap bitmap = loadImage(imageNameList.get(pos));
        Log.e("Item"+(bitmap == null ? null : bitmap.getHeight()),"hhhh");
        customViewHolder.meal_img.setImageBitmap(bitmap);
        customViewHolder.category_component.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, activity_image_info.class);
                // Sends the bitmap decoded in this bind as a Parcelable extra, not the file path.
                intent.putExtra("meal_info" , bitmap);
                intent.putStringArrayListExtra("Image_List" , imageNameList);
                intent.putExtra("Selected_Image_Index" , pos);
                mContext.startActivity(intent);
                // The counter is static and shared by every adapter in the process. Taps 2, 4, 6
                // and so on call displayInterstitial.
                sharedData.ClickCount = sharedData.ClickCount + 1;
                if((sharedData.ClickCount % 2 == 0) && sharedData.ClickCount != 0){
                    displayInterstitial();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return (null != imageNameList ? imageNameList.size() : 0);
    }

    /**
     * Holds the clickable container and the image view that each bind fills.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected RelativeLayout category_component;
        protected ImageView meal_img;

        public CustomViewHolder(View view) {
            super(view);
            this.category_component = view.findViewById(R.id.category_component);
            this.meal_img = view.findViewById(R.id.meal_img);
        }
    }
    /**
     * The first log runs only when the ad is shown. The second log runs on every call.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
            Log.e("Ads 1 Display ","Ads 1 Display");
        }
        Log.e("Ads 2 Display ","Ads 2 Display");
    }
}
