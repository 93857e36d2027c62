/*
 * Shows four present rows built from item_send_present_layout with no data behind them.
 * getItemCount always returns 4, and onBindViewHolder leaves each row exactly as inflated, so all
 * four show the layout's own static content. The holder caches only the root layout_main view.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talbenex.firegod.R;

public class SendPresentRecycleAdapter extends RecyclerView.Adapter<SendPresentRecycleAdapter.Hold> {
    private Context mContext;
    public SendPresentRecycleAdapter(Context mContext){
        this.mContext =mContext;
    }
    @Override
    public Hold onCreateViewHolder(ViewGroup parent, int viewType) {
       View view= LayoutInflater.from(mContext).inflate(R.layout.item_send_present_layout,null);
        return new Hold(view);
    }

    @Override
    public int getItemCount() {
        // The count is fixed, so the number of rows never depends on any list.
        return 4;
    }

    @Override
    public void onBindViewHolder(Hold holder, int position) {

    }

    class Hold extends RecyclerView.ViewHolder{
        private RelativeLayout layout_main;
        public Hold(View view) {
            super(view);
            layout_main=(RelativeLayout)view.findViewById(R.id.layout_main);
        }
    }
}
