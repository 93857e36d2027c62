/*
 * Shows a fixed list of four identical rows inflated from item_persion_receive_layout; nothing is
 * read from data and nothing is bound per position.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talbenex.firegod.R;

/**
 * 个人信息未领取奖励佩戴
 */

public class PersionReceiveRecycleAdapter extends RecyclerView.Adapter<PersionReceiveRecycleAdapter.Hold> {
    private Context mContext;
    public PersionReceiveRecycleAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Hold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_persion_receive_layout,null);
        Hold hold = new Hold(view);
        return hold;
    }


    @Override
    public int getItemCount() {
        // The count is a constant, so four rows appear whatever else the screen holds.
        return 4;
    }

    /**
     * With no binding, each row keeps the inflated layout exactly as defined in XML.
     */
    @Override
    public void onBindViewHolder(Hold holder, int position) {

    }

    class Hold extends RecyclerView.ViewHolder{
        private RelativeLayout layout_main;
        public Hold(View view) {
            super(view);
            layout_main = (RelativeLayout)view.findViewById(R.id.layout_main);
        }
    }
}
