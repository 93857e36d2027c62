/*
 * RecyclerView form of the gossip grid: one center-cropped Glide image per URL string, reusing the
 * item_gossip_grid layout and its mgvi_gossip ImageView. The list is kept by reference and its
 * size is the item count.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;

import java.util.ArrayList;

class GossipRecycleViewAdapter extends RecyclerView.Adapter<GossipRecycleViewAdapter.PhotoViewHolder> {
    Context mContext;
    ArrayList<String> remoteImageList;

    public GossipRecycleViewAdapter(Context context, ArrayList<String> data) {
        mContext = context;
        remoteImageList = data;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the layout's own layout_ attributes are not applied to the inflated
        // row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gossip_grid, null);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // Each bind starts a new request, so a recycled holder switches to its new URL.
        Glide.with(mContext).load(remoteImageList.get(position)).centerCrop().into(holder.ivPhoto);
    }

    @Override
    public int getItemCount() {
        return remoteImageList.size();
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;

        public PhotoViewHolder(View view) {
            super(view);
            ivPhoto = view.findViewById(R.id.mgvi_gossip);
        }
    }
}
