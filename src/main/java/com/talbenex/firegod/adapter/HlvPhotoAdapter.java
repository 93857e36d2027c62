/*
 * Shows local photo files in a RecyclerView, each cell with the photo and a one-based number.
 * Paths are wrapped in File objects and loaded by Glide with DiskCacheStrategy.ALL and center
 * crop. Each holder registers itself as its item view's tag, so code holding the view can reach
 * its child views.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talbenex.firegod.R;

import java.io.File;
import java.util.ArrayList;

class HlvPhotoAdapter extends RecyclerView.Adapter<HlvPhotoAdapter.HorizontalRecycleView> {
    private Context mContext;
    private ArrayList<String> photoPaths;

    class HorizontalRecycleView extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        ImageView ivClose;
        TextView tvNo;

        public HorizontalRecycleView(View view) {
            super(view);
            ivPhoto = view.findViewById(R.id.iv_photo);
            ivClose = view.findViewById(R.id.iv_close);
            tvNo = view.findViewById(R.id.tv_no);
            // Storing the holder as the tag lets a listener that has only the item view get back
            // ivPhoto, ivClose and tvNo through getTag.
            view.setTag(this);
        }
    }

    public HlvPhotoAdapter(Context context, ArrayList<String> data) {
        mContext = context;
        photoPaths = data;
    }

    @Override
    public HorizontalRecycleView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hlv_photo, null);
        return new HorizontalRecycleView(view);
    }

    @Override
    public void onBindViewHolder(HorizontalRecycleView holder, int position) {
        // With a null list, binding leaves the cell untouched.
        if (photoPaths != null) {
            String photoPath = photoPaths.get(position);
            // ALL lets Glide keep both the file data and the cropped result in its disk cache, so
            // rebinding the same path can be served from there.
            Glide.with(mContext).load(new File(photoPath)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.ivPhoto);
            // Numbers are one-based: position 0 shows "1" and position 4 shows "5".
            holder.tvNo.setText(String.valueOf(position+1));
        }
    }

    @Override
    public int getItemCount() {
        // Prints the count with a label to standard output each time RecyclerView asks for the
        // size.
        System.out.println(photoPaths.size()+"图片数量");
        return photoPaths.size();
    }

    public void setData(ArrayList<String> hlvPhotoDatas) {
    }
}
