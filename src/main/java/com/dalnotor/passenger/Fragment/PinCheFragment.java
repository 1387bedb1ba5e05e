/*
 * Fragment that inflates R.layout.fragment_pinche and keeps its root view and hosting Activity; no
 * code here reads either field again.
 */
package com.dalnotor.passenger.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalnotor.passenger.R;

public class PinCheFragment extends Fragment {

    private View rootView;

    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_pinche, container, false);
        // The fragment is attached while onCreateView runs, so getActivity() returns its host
        // here.
        context = getActivity();
        return rootView;
    }
}
