/*
 * Shows local videos as RecyclerView cells, each with a Glide thumbnail loaded from the file path
 * and a formatted duration. The mMultiplePick flag decides what a tap does and whether the select
 * mark shows. Selection state lives on each TCVideoFileInfo, so getMultiSelected only collects the
 * flagged entries. Taps and leaving multi-pick report to LocalWorksActivity through doSelect, so
 * the context passed in must be that activity, or the cast throws ClassCastException.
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
import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.LocalWorksActivity;
import com.talbenex.firegod.util.TimeUtil;
import com.talbenex.firegod.widget.recordwight.TCVideoFileInfo;

import java.util.ArrayList;

/**
 * 本地作品集的视频格子:缩略图和时长。普通状态点一下预览(doSelect(1, position)),
 * 多选状态点一下选中或取消(doSelect(0, position),页面据此改按钮颜色)
 */
public class TCVideoEditerListAdapter extends RecyclerView.Adapter<TCVideoEditerListAdapter.VideoHolder> {
    private Context mContext;
    private ArrayList<TCVideoFileInfo> mData = new ArrayList<>();
    private boolean mMultiplePick;

    public TCVideoEditerListAdapter(Context context) {
        mContext = context;
    }

    /**
     * 换成这些视频;传进来的可以就是 getAllVideo() 拿到的列表
     */
    public void addAll(ArrayList<TCVideoFileInfo> list) {
        // Copies into a new list, so passing getAllVideo() itself still works, and later changes
        // to the caller's list do not reach the adapter.
        mData = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public ArrayList<TCVideoFileInfo> getAllVideo() {
        return mData;
    }

    /**
     * 进入或退出多选;退出时清掉所有选中
     */
    public void setMultiplePick(boolean multiplePick) {
        mMultiplePick = multiplePick;
        // Leaving multi-pick clears the flag on every video before the refresh and then reports
        // doSelect(0, -1).
        if (!multiplePick) {
            for (TCVideoFileInfo info : mData) {
                info.setSelected(false);
            }
            ((LocalWorksActivity) mContext).doSelect(0, -1);
        }
        // Redraws every cell so the select marks appear or hide with the new mode.
        notifyDataSetChanged();
    }

    public ArrayList<TCVideoFileInfo> getMultiSelected() {
        ArrayList<TCVideoFileInfo> selected = new ArrayList<>();
        for (TCVideoFileInfo info : mData) {
            if (info.isSelected()) {
                selected.add(info);
            }
        }
        return selected;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_editer_list, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, final int position) {
        final TCVideoFileInfo info = mData.get(position);
        // centerCrop fills the thumbnail view and cuts off whatever overflows.
        Glide.with(mContext).load(info.getFilePath()).centerCrop().into(holder.iv_video_thumb);
        holder.tv_video_duration.setText(TimeUtil.formatTime(info.getDuration()));
        // The select mark is shown only in multi-pick, and its selected state follows the video's
        // flag.
        holder.iv_video_select.setVisibility(mMultiplePick ? View.VISIBLE : View.GONE);
        holder.iv_video_select.setSelected(info.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In multi-pick a tap toggles the video's flag and redraws that cell before
                // reporting; otherwise it only reports the position for preview.
                if (mMultiplePick) {
                    info.setSelected(!info.isSelected());
                    notifyItemChanged(position);
                    ((LocalWorksActivity) mContext).doSelect(0, position);
                } else {
                    ((LocalWorksActivity) mContext).doSelect(1, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        ImageView iv_video_thumb;
        TextView tv_video_duration;
        ImageView iv_video_select;

        public VideoHolder(View view) {
            super(view);
            iv_video_thumb = view.findViewById(R.id.iv_video_thumb);
            tv_video_duration = view.findViewById(R.id.tv_video_duration);
            iv_video_select = view.findViewById(R.id.iv_video_select);
        }
    }
}
