/*
 * Builds its content view from the "id" argument: two known ids get a centered text label, one
 * inflates the friend message layout, and any other id yields no view.
 */
package com.talbenex.firegod.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbenex.firegod.R;

/**
 * Fragment whose single view is chosen once, in onCreateView, from its "id" argument.
 */
public class IMFragment extends Fragment {
    private View gossipView;
    

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set before the view is created; a null Bundle would throw a
        // NullPointerException on the next line.
        Bundle args = getArguments();
        String id = args.getString("id");
        // The view built in the matching branch is kept in gossipView. For an unknown id it stays
        // null and the fragment shows no view.
        if("八卦".equals(id)){
            TextView t = new TextView(getActivity());
            t.setText("八卦页面");
            t.setTextSize(20);
            t.setGravity(Gravity.CENTER);
            gossipView = t;

        }else if("消息".equals(id)){
            // Inflated with a null root, so layout params from the XML root are not applied
            // against the container.
            gossipView = inflater.inflate(R.layout.fragment_friend_message, null);
        }else if("私信".equals(id)){
            TextView t = new TextView(getActivity());
            t.setText("私信页面");
            t.setTextSize(20);
            t.setGravity(Gravity.CENTER);
            gossipView = t;
        }

        return gossipView;
    }

    private void initView() {
    }

    private void initListener() {
    }
}
