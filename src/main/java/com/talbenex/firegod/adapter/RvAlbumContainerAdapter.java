/*
 * Shows a grid of local images taken from LocalImageHelper files. It reports taps through EventBus
 * rather than a listener interface: each tap on a picture posts an EventMessage with code 1020 and
 * the tapped position to the default bus. A subscriber registered elsewhere for that message
 * decides what happens next. The file list comes from the constructor and is read on every bind
 * and count.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.util.LocalImageHelper;
import com.talbenex.firegod.widget.MyGridViewItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RvAlbumContainerAdapter extends RecyclerView.Adapter<RvAlbumContainerAdapter.ViewHolder> {

    private Context mContext;
    List<LocalImageHelper.LocalFile> localFiles;

    int selectPosition=0;//选中图片的位置

    public RvAlbumContainerAdapter(){}

    /**
     * The list is kept by reference, so the owner must notify the adapter after changing it.
     */
    public RvAlbumContainerAdapter(Context context,List<LocalImageHelper.LocalFile> localFiles){
        this.mContext=context;
        this.localFiles=localFiles;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView=View.inflate(mContext,R.layout.item_photo_album,null);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MyGridViewItem mgviPhoto=holder.mgviPhoto;
        final ImageView ivSelected=holder.ivSelected;

        // fitCenter keeps the whole image visible inside the grid cell instead of cropping it.
        Glide.with(mContext).load(localFiles.get(position).getOriginalUri()).fitCenter().into(mgviPhoto);

        mgviPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position sent is the index into localFiles captured when this row was bound.
                EventBus.getDefault().post(new EventMessage(1020,position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return localFiles.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlBackground;
        public MyGridViewItem mgviPhoto;
        public ImageView ivSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            rlBackground=(RelativeLayout)itemView.findViewById(R.id.rl_photo_background);
            mgviPhoto=(MyGridViewItem)itemView.findViewById(R.id.mgvi_photo);
            ivSelected=(ImageView)itemView.findViewById(R.id.iv_photo_selected);
        }
    }
}
