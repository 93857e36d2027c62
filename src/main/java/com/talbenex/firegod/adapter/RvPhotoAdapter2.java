/*
 * Shows the chosen photos, each loaded from a file path and numbered from 1, with a close icon on
 * every item. Only the second, String part of each MyPair is read, and it is used as a file path.
 * A tap on the close icon is passed to the OnDeletePhotoListener set through
 * setOnItemClickListener, together with the tapped view and the position. Removing the photo and
 * refreshing the list are left to that listener.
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
import com.talbenex.firegod.bean.MyPair;

import java.io.File;
import java.util.ArrayList;

public class RvPhotoAdapter2 extends RecyclerView.Adapter<RvPhotoAdapter2.HorizontalRecycleView> {

    private ArrayList<MyPair<Integer,String>> photoPaths;//照片路径
    private Context mContext;
    public RvPhotoAdapter2(Context context,ArrayList<MyPair<Integer,String>> photoPaths){
        this.mContext=context;
        this.photoPaths=photoPaths;
    }

    @Override
    public HorizontalRecycleView onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView=LayoutInflater.from(mContext).inflate(R.layout.item_hlv_photo,null);
        return new HorizontalRecycleView(convertView);
    }

    @Override
    public void onBindViewHolder(HorizontalRecycleView holder, int position) {

        if (photoPaths!=null){
            String photoPath = photoPaths.get(position).second;
            // DiskCacheStrategy.ALL keeps both the decoded source and the cropped result in
            // Glide's disk cache, so scrolling back to a photo does not decode the file again.
            Glide.with(mContext).load(new File(photoPath)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.ivPhoto);
            // position starts at zero, so the first photo is labeled 1.
            holder.tvNo.setText(String.valueOf(position+1));
        }
    }

    @Override
    public int getItemCount() {
        System.out.println(photoPaths.size()+"图片数量");
        return photoPaths.size();
    }

    public void setData(ArrayList<String> photoPaths) {}

    private OnDeletePhotoListener mOnDeletePhotoListener = null;

    public interface OnDeletePhotoListener {

        void onItemClick(View view, int position);
    }

    /**
     * Must be called before the first tap on a close icon, because onClick calls the listener
     * without checking it.
     */
    public void setOnItemClickListener(OnDeletePhotoListener mOnDeletePhotoListener) {

        this.mOnDeletePhotoListener = mOnDeletePhotoListener;
    }

    class HorizontalRecycleView extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView ivPhoto;
        ImageView ivClose;
        TextView tvNo;

        public HorizontalRecycleView(View itemView) {
            super(itemView);

            ivPhoto=(ImageView)itemView.findViewById(R.id.iv_photo);
            ivClose=(ImageView)itemView.findViewById(R.id.iv_close);
            tvNo=(TextView)itemView.findViewById(R.id.tv_no);
            // Only the close icon gets the click handler; a tap on the photo itself does nothing
            // here.
            ivClose.setOnClickListener(this);
            itemView.setTag(this);

        }

        @Override
        public void onClick(View v) {
            // The position is read when the click happens rather than when the row was bound.
            mOnDeletePhotoListener.onItemClick(v, getPosition());
        }
    }
}
