/*
 * Shows each path in mPaths as a center-cropped Glide image in a RecyclerView. Tapping an image
 * starts TrimPhotoActivity from the adapter's context, passing that path as the "photoPath" extra.
 * The list passed to the constructor is kept rather than copied.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.TrimPhotoActivity;
import com.talbenex.firegod.widget.MyGridViewItem;

import java.util.ArrayList;

public class PickPhotoAdapter extends RecyclerView.Adapter<PickPhotoAdapter.PickPhotoHolder> {
    ArrayList<String>  mPaths;
    Context mContext;
    /**
     * The raw list is stored as ArrayList<String>, so every element must be a String. Otherwise
     * reading it in onBindViewHolder throws ClassCastException.
     */
    public PickPhotoAdapter(ArrayList paths, Context context) {
        mPaths = paths;
        mContext = context;
    }

    @Override
    public PickPhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets a fresh inflation of item_pick_photo with no parent view, whatever the
        // view type.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pick_photo, null);
        return new PickPhotoHolder(view);

    }

    @Override
    public void onBindViewHolder(PickPhotoHolder holder, final int position) {
        Glide.with(mContext).load(mPaths.get(position)).centerCrop().into(holder.ivPhoto);
        // The listener is replaced on each bind, so a recycled holder sends the path of the row it
        // currently shows.
        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TrimPhotoActivity.class);
                intent.putExtra("photoPath",mPaths.get(position));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPaths.size();
    }



    class PickPhotoHolder extends RecyclerView.ViewHolder{
        MyGridViewItem ivPhoto;
        public PickPhotoHolder(View itemView) {
            super(itemView);
            ivPhoto = (MyGridViewItem) itemView.findViewById(R.id.mgvi_pick_photo);
        }
    }
}
