/*
 * Shows one asset image in a pager page. onCreateView reads the "imageName" argument, copies
 * pictures/<name> from assets to external storage, decodes a downsampled bitmap and sets it on the
 * ImageView. Each onCreateView also starts loading a new interstitial ad, which
 * displayInterstitial shows only once that load has finished. loadImage and copyFile follow the
 * same steps as MainRecyclerAdapter, but keep more detail, with a size floor of 400 instead of
 * 150.
 */
package com.lorrilio.congratulationseidalfitr.fragments;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.lorrilio.congratulationseidalfitr.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class fragment_image_pager_item extends Fragment {
    private InterstitialAd interstitial;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_image_pager_item, container, false);
        // A fresh ad object and request are made every time the view is recreated.
        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(getString(R.string.full_Ads));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // Requires an arguments bundle holding the asset file name.
        String imageName = this.getArguments().getString("imageName");
        ImageView imageView = view.findViewById(R.id.image_view);
        // The drawing cache is on only while the bitmap is set, and is switched off right after.
        imageView.setDrawingCacheEnabled(true);
        imageView.setImageBitmap(loadImage(imageName));
        imageView.setDrawingCacheEnabled(false);

        return view;
    }

    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
            Log.e("Ads 1 Display ","Ads 1 Display");
        }
        Log.e("Ads 2 Display ","Ads 2 Display");
    }


    /**
     * Needs the fragment attached, since getActivity supplies the assets and the storage folder.
     * It returns null on any IOException, which leaves the ImageView empty.
     */
    public Bitmap loadImage(String ID){
        AssetManager assetManager = getActivity().getAssets();

        InputStream istr;
        Bitmap bitmap;
        try {
            Log.e("Image ID = ",""+ID);
            // Copy the asset to external storage, then decode it downsampled
            istr = assetManager.open("pictures/"+ID);
            // Same folder as MainRecyclerAdapter.loadImage, so both write the same file for a
            // given name.
            File root = new File(getActivity().getExternalFilesDir(null)+ "/ANY FOLDER NAME/");
            Log.e("Image ID22 = ",""+ID);
            root.mkdirs();
            File file = new File(root, ID);
            OutputStream output = new FileOutputStream(file);

            copyFile(istr, output);
            istr.close();
            output.flush();
            output.close();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass fills only outWidth and outHeight. The bitmap it returns is replaced
            // below.
            options.inJustDecodeBounds = true;
            InputStream inputStream = new FileInputStream(file.getAbsolutePath());
            bitmap = BitmapFactory.decodeStream(inputStream,null,options);
            inputStream.close();

            int width = options.outWidth;
            int height = options.outHeight;
            int inSampleSize = 1;

            // Halves both sides while both halves stay at least 400. For example, 2000x1500 goes
            // to 1000x750 and stops, because 375 is below 400. inSampleSize ends at 2, so the
            // image decodes at about 1000x750.
            int minSize = 400;
            while ((width/2) >= minSize && (height/2) >= minSize) {
                width = width/2;
                height = height/2;
                inSampleSize = inSampleSize * 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            inputStream = new FileInputStream(file.getAbsolutePath());
            bitmap = BitmapFactory.decodeStream(inputStream,null,options);
            inputStream.close();
            // The bitmap is returned from inside the try. Any exception in these steps falls
            // through to the null return.
            return bitmap;

        }

        catch(IOException ex) {
            return null;
        }
    }
    /**
     * Copies 1024 bytes at a time until read returns -1. loadImage closes both streams afterwards.
     */
    private void copyFile(InputStream istr, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = istr.read(buffer))!= -1) {
            output.write(buffer, 0, read);
        }
    }
}
