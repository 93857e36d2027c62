/*
 * Shows a vertical list whose rows come from ReceivePresentRecycleAdapter, built for the type
 * passed to newInstance. The fragment passes itself to the adapter as the click callback, so
 * tapping a row calls onReceiveItemClick, which opens PersionReveiceActivity.
 */
package com.talbenex.firegod.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.PersionReveiceActivity;
import com.talbenex.firegod.adapter.ReceivePresentRecycleAdapter;

public class ReceivePresentFragment extends Fragment implements ReceivePresentRecycleAdapter.OnReceiveClick {
    private RecyclerView recycle;
    private ReceivePresentRecycleAdapter adapter;
    private int type;
    /**
     * The type is stored in the arguments Bundle so it survives recreation. onCreate reads it
     * back, and a missing Bundle leaves it at 0.
     */
    public static ReceivePresentFragment newInstance(int type) {
        ReceivePresentFragment f = new ReceivePresentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receive_present_layout,null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycle = (RecyclerView)view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Passes itself as the OnReceiveClick callback so the adapter can report row taps.
        adapter = new ReceivePresentRecycleAdapter(getActivity(), type, this);
        recycle.setAdapter(adapter);
    }
    //点击条目打开PersionReveiceActivity
    @Override
    public void onReceiveItemClick(int position) {
        // The position is ignored, so every row opens the same screen with no extras.
        startActivity(new Intent(getContext(), PersionReveiceActivity.class));
    }
}
