/*
 * Inflates the friend message screen and opens InterestPersonActivity when its concern button is
 * tapped.
 */
package com.talbenex.firegod.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.InterestPersonActivity;
import com.talbenex.firegod.base.BaseFragment;

public class MessageFragment extends BaseFragment implements View.OnClickListener{
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_friend_message, null);
        Button btConncern = (Button) rootView.findViewById(R.id.bt_concern_friend);
        btConncern.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_concern_friend:
                // Starts the activity from the context saved in onCreateView.
                mContext.startActivity(new Intent(mContext, InterestPersonActivity.class));
                break;
        }
    }
}
