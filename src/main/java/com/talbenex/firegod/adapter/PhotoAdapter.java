/*
 * Shows a list of media file paths in a RecyclerView, with each cell's picture loaded by Glide and
 * a check mark on one selected cell. The selected index is held in selectPosition, which every
 * bound cell reads. A tap on a cell updates that index, posts an EventBus message if the index
 * changed, tells the select listener, then redraws every row so the check mark moves. Callers
 * register listeners through overloads of setOnItemClickListener, which differ only in the
 * listener type. Two static helpers read a video's first frame and turn a camera preview to match
 * the screen orientation.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talbenex.firegod.R;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.widget.MyGridViewItem;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>implements SurfaceHolder.Callback{

    Context mContext;
    ArrayList<String> photoPaths;
    int ITEM_TYPE_TAKEPHOTO = 0;
    int ITEM_TYPE_PHOTOALUM = 1;
    private boolean isOpen;
    /**
     * Starts at 0, so the first row shows the check mark until a cell is tapped.
     */
    private int selectPosition =0;
    private ArrayList<Integer> mPhotoSelectPosition;
    private static final String TAG = "sd";
    private RecyclerView mRvMutiplePhoto;
    private final LayoutInflater inflater;
    private OnMultiplePhotoListener mOnMultiplePhotoListener = null;
    private OnTakePhotoListener mOnItemClickListener = null;
    private OnSelectePhotoListener mOnSelectPhotoListener = null;
    private OnPhotoLongListener mOnPhotoLongListener = null;

    public PhotoAdapter(Context context,ArrayList<String> photoPaths,RecyclerView rvMultiplePhoto) {
        mContext = context;
        this.photoPaths = photoPaths;
        mRvMutiplePhoto = rvMultiplePhoto ;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The adapter keeps the caller's list rather than a copy, so later edits to that list appear
     * at the next redraw.
     */
    public void setData(ArrayList<String> list) {
        photoPaths = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (getItemViewType(viewType) == 64654) {
            TakePhotoHolder takePhotoHolder = new TakePhotoHolder(inflater.inflate(R.layout.item_photo_take_pic, null, false));
            return takePhotoHolder;
        }else {
           View view =  inflater.inflate(R.layout.item_photo_album, null, false);
            PhotoAlumHolder  photoAlumHolder = new   PhotoAlumHolder(view);
            System.out.println();
            return photoAlumHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof TakePhotoHolder) {
            TakePhotoHolder takePhotoHolder = (TakePhotoHolder)holder;
            takePhotoHolder.svShot.setTag(position);
    } else {
            final RecyclerView.ViewHolder viewHolder = holder;
            PhotoAlumHolder photoAlumHolder = (PhotoAlumHolder) holder;
            final MyGridViewItem mgviPhoto = photoAlumHolder.mgviPhoto;
            final ImageView ivSelected = photoAlumHolder.ivSelected;
            // Videos ending in ".mp4" are loaded from a file Uri with animation off, and other
            // paths load straight from the string with every cache level kept. Both are
            // center-cropped into the cell.
            String path = photoPaths.get(position);
               if (path.endsWith(".mp4")) {
                   Glide.with(mContext).load(Uri.fromFile(new File(path))).dontAnimate().centerCrop().into(mgviPhoto);
               } else {
                   Glide.with(mContext).load(path).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(mgviPhoto);
               }

            // The listener closes over this bind's position, and each rebind replaces it, so a
            // recycled cell reports the row it now shows.
            mgviPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position!=selectPosition){
                        selectPosition = position;
                        // The event carries code 1020 and the new index, and is posted only when
                        // the tapped row differs from the current selection. Tapping the selected
                        // row again still calls the listener below.
                        EventBus.getDefault().post(new EventMessage(1020, position));
                    }
                    // The select listener is called without a null check, so it must be registered
                    // before any tap.
                    mOnSelectPhotoListener.onItemClick(ivSelected,position);
                    showSelected(viewHolder,position);
                    // A full redraw rebinds every visible row, and each rebind runs showSelected,
                    // which clears the old row's mark.
                    notifyDataSetChanged();
                }
            });
            showSelected(viewHolder,position);
        }

    }

    /**
     * Shows the mark when the row matches selectPosition and hides it with GONE otherwise. Only
     * photo holders may be passed, because of the cast.
     */
    private void showSelected(RecyclerView.ViewHolder holder,int position) {
        if (position==selectPosition){
            ((PhotoAlumHolder)holder).ivSelected.setVisibility(View.VISIBLE);
        }else {
            ((PhotoAlumHolder)holder).ivSelected.setVisibility(View.GONE);
        }

    }

    /**
     * getFrameAtTime with no argument returns a frame the retriever picks itself. If the path is
     * rejected with IllegalArgumentException, the trace is printed and null is returned. The
     * retriever is released in finally whatever happens.
     */
    public static Bitmap getLocalVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            retriever.release();
        }
        return bitmap;
    }

    @Override
    public int getItemCount() {
        return photoPaths.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is typed as the take-photo cell, and every other row is typed as an album cell.
        if (position == 0) {
            return ITEM_TYPE_TAKEPHOTO;
        } else {
            return ITEM_TYPE_PHOTOALUM;
        }
    }

    /**
     * Holds the camera surface cell. A tap on the surface reports the row stored in the surface's
     * tag by onBindViewHolder, so the tag must be an Integer.
     */
    public class TakePhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public LinearLayout llShot;
        public SurfaceView svShot;

        public TakePhotoHolder(View itemView) {
            super(itemView);
            llShot = (LinearLayout) itemView.findViewById(R.id.ll_shot);
            svShot = (SurfaceView) itemView.findViewById(R.id.sv_shot_background);
            svShot.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener!=null){
                mOnItemClickListener.onItemClick(v,(Integer)v.getTag());
            }

        }
    }


    public class PhotoAlumHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener{
        public RelativeLayout rlBackground;
        public MyGridViewItem mgviPhoto;
        public ImageView ivSelected;
        public PhotoAlumHolder(View view) {
            super(view);
            rlBackground = (RelativeLayout) view.findViewById(R.id.rl_photo_background);
            mgviPhoto = (MyGridViewItem) view.findViewById(R.id.mgvi_photo);
            ivSelected = (ImageView) view.findViewById(R.id.iv_photo_selected);
            rlBackground.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            // Reports the holder's current position to the long-press listener, which must already
            // be set. Returning false leaves the long press unconsumed.
            mOnPhotoLongListener.onItemClick(v,getPosition());
            return false;
        }
    }

    /**
     * Moves the selection back to row 0 without a redraw, so the change shows only when rows are
     * next bound.
     */
    public void resetSelectedPosition() {
        selectPosition = 0;
    }

    public void setOnItemClickListener(OnMultiplePhotoListener onItemClickListener) {
        this.mOnMultiplePhotoListener = onItemClickListener;
    }

    public interface OnMultiplePhotoListener {
        public void onItemClick(View view, int postion);
    }

    /**
     * Java picks the overload by the listener's static type. An OnTakePhotoListener lands here and
     * receives surface taps.
     */
    public void setOnItemClickListener(OnTakePhotoListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 拍照的监听器
     */
    public interface OnTakePhotoListener {
        public void onItemClick(View view, int postion);
    }
    /**
     * 设置选中相册的监听器
     */
    public void setOnItemClickListener(OnSelectePhotoListener onSelectePhotoListener) {
        // The stored listener receives the tapped cell's check-mark view and row index.
        this.mOnSelectPhotoListener = onSelectePhotoListener;
    }

    public interface OnSelectePhotoListener {
        public void onItemClick(ImageView view, int postion);
    }

    /**
     * 设置长按的监听器
     */
    public void setOnItemClickListener(OnPhotoLongListener onPhotoLongListener) {
        // This listener is called from PhotoAlumHolder.onLongClick.
        this.mOnPhotoLongListener = onPhotoLongListener;
    }
    public interface OnPhotoLongListener {
        public void onItemClick(View view, int postion);
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreviewDisplay(holder);
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopPreviewDisplay();
    }


    private void startPreviewDisplay(SurfaceHolder surfaceHolder) {

    }

    private void stopPreviewDisplay() {

    }

    private void checkCamera() {
    }

    /**
     * 根据横竖屏旋转预览
     */
    public static void followScreenOrientation(Context context, Camera camera) {
        final int orientation = context.getResources().getConfiguration().orientation;
        // Landscape turns the preview by 180 and portrait by 90, while any other orientation value
        // leaves the camera unchanged. The camera must not be null.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            camera.setDisplayOrientation(180);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            camera.setDisplayOrientation(90);

        }
    }


}
