/*
 * Lists the file names under the assets folder pictures and hands them, under the key Images, to a
 * new fragment_Images_list added into the container view, so the grid gets one name per bundled
 * picture.
 */
package com.lorrilio.congratulationseidalfitr.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrilio.congratulationseidalfitr.R;
import com.lorrilio.congratulationseidalfitr.fragments.fragment_Images_list;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The launcher: shows the grid of the pictures bundled under the assets folder pictures/.
 */
public class activity_main extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // When the activity is recreated, the fragment manager puts back the fragment it already
        // holds, so adding another here would stack a second grid over the first.
        if (savedInstanceState != null) {
            return;
        }
        ArrayList<String> images = new ArrayList<>();
        try {
            // An empty pictures folder gives an empty list and so an empty grid.
            images.addAll(Arrays.asList(getAssets().list("pictures")));
        } catch (IOException ex) {
            // No pictures folder: the grid stays empty.
        }
        Bundle b = new Bundle();
        b.putStringArrayList("Images", images);
        fragment_Images_list fragment = new fragment_Images_list();
        fragment.setArguments(b);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }
}
