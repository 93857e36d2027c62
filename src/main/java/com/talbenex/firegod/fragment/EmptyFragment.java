/*
 * Shows a blank placeholder page from fragment_empty, inflated with attachToRoot false so the
 * fragment manager adds it to container.
 */
package com.talbenex.firegod.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbenex.firegod.R;

/**
 * Empty fragment
 */
public class EmptyFragment extends Fragment{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_empty,container,false);
    }
}
