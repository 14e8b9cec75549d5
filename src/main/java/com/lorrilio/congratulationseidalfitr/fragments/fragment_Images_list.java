/*
 * Shows a grid of asset images whose names arrive in the "Images" argument. The grid has two
 * columns in portrait and three otherwise, and MainRecyclerAdapter supplies its cells.
 */
package com.lorrilio.congratulationseidalfitr.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrilio.congratulationseidalfitr.Adapters.MainRecyclerAdapter;
import com.lorrilio.congratulationseidalfitr.R;

import java.util.ArrayList;

public class fragment_Images_list extends Fragment {
    ArrayList<String> data;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The root of fragment_category_list must itself be a RecyclerView, or this cast fails.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(
                R.layout.fragment_category_list, container, false);

         // The fragment needs an arguments bundle. The field is set before setupRecyclerView
         // because the adapter is built from it.
         data = this.getArguments().getStringArrayList("Images");
        setupRecyclerView(recyclerView);
        return recyclerView;
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        // Any orientation other than portrait, landscape included, gets three columns.
        if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        }
        recyclerView.setAdapter(new MainRecyclerAdapter(getActivity(), data));
    }

}
