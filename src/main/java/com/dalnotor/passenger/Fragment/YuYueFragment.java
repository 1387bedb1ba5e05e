/*
 * Fragment that inflates R.layout.fragment_yuyue and returns it as its view, keeping a reference
 * in rootView; it adds no listeners, data or state.
 */
package com.dalnotor.passenger.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalnotor.passenger.R;

public class YuYueFragment extends Fragment {

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_yuyue, container, false);


        return rootView;
    }
}
