/*
 * Adapter that fills a RecyclerView grid from a list of local file paths, loading each into a
 * thumbnail with Glide and tracking which positions the user has ticked. Paths ending in ".mp4"
 * load through a file Uri without animation, and others load by path with full disk caching.
 * Selected positions live in one shared list, selectPostions: clicks add to it (up to 30 entries),
 * removeSelected takes from it and setSeletePhoto replaces it. After each change showChecked
 * redraws a row's tick icon, but only while the host RecyclerView is visible. Clicks, long presses
 * and camera-tile taps go out through four listener interfaces, each set by an overload of
 * setOnItemClickListener.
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
import com.talbenex.firegod.widget.MyGridViewItem;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择照片适配器
 */

public class MultiSelectPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SurfaceHolder.Callback {
    private static final String TAG = "sd";
    private boolean isOpen;
    Context mContext;
    ArrayList<String> photoPaths;
    private final LayoutInflater inflater;
    //拍照
    int ITEM_TYPE_TAKEPHOTO = 0;
    //照片
    int ITEM_TYPE_PHOTOALUM = 1;
    private OnMultiplePhotoListener mOnMultiplePhotoListener = null;
    private OnTakePhotoListener mOnItemClickListener = null;
    private OnSelectePhotoListener mOnSelectPhotoListener = null;
    private OnPhotoLongListener mOnPhotoLongListener = null;
    /**
     * 已经选择的图片
     */
    private ArrayList<Integer> mPhotoSelectPosition;
    /**
     * Positions (adapter indexes, not paths) currently ticked. The list starts empty, and after
     * setSeletePhoto it is the caller's own list object, so additions made by clicks show up there
     * too.
     */
    private ArrayList<Integer> selectPostions;
    private RecyclerView mRvMutiplePhoto;

    /**
     * The RecyclerView passed in is used only for its visibility, which gates both adding
     * selections and drawing tick icons.
     */
    public MultiSelectPhotoAdapter(Context mContext, ArrayList<String> photoPaths, RecyclerView mRvMutiplePhoto) {
        this.mContext = mContext;
        this.photoPaths = photoPaths;
        this.mRvMutiplePhoto = mRvMutiplePhoto;
        this.inflater = LayoutInflater.from(mContext);
        selectPostions = new ArrayList<>();
    }

    /**
     * Replaces the path list by reference and rebinds everything; selected positions are not
     * cleared, so they now refer to indexes in the new list.
     */
    public void setData(ArrayList<String> paths) {
        photoPaths = paths;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        if (getItemViewType(position) == 64654) {
            return new TakePhotoHolder(inflater.inflate(R.layout.item_photo_take_pic, null, false));
        } else {
            View view = inflater.inflate(R.layout.item_photo_album, null, false);
            PhotoAlumHolder photoAlubHolder = new PhotoAlumHolder(view);
            return photoAlubHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof TakePhotoHolder) {
            TakePhotoHolder holder = (TakePhotoHolder) viewHolder;
            holder.svShot.setTag(position);
        } else {
            final PhotoAlumHolder holder = (PhotoAlumHolder) viewHolder;
            final MyGridViewItem mgviPhoto = holder.mgviPhoto;
            final ImageView ivSelected = holder.ivSelected;
            String path = photoPaths.get(position);
            // The extension test is case-sensitive: "clip.mp4" takes the Uri branch, while
            // "clip.MP4" falls to the plain path branch.
            if (path.endsWith(".mp4")) {
                Uri uri = Uri.fromFile(new File(path));

                Glide.with(mContext)
                        .load(uri)
                        .dontAnimate()
                        .centerCrop()
                        .into(mgviPhoto);
            } else {
                Glide.with(mContext).load(path).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(mgviPhoto);
            }
            // The position is captured at bind time, and the listener is rebuilt with the current
            // index on the next bind after setData, removeSelected or setSeletePhoto.
            mgviPhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A click only ever adds: a position already in the list stays there, and once
                    // 30 positions are held further ones are ignored, though the listener is still
                    // told about the click. Ticks are removed only through removeSelected.
                    if (mRvMutiplePhoto.getVisibility() == View.VISIBLE) {
                        if (selectPostions.size() < 30) {
                            if (!selectPostions.contains(position)) {
                                selectPostions.add(position);
                            }
                        }
                    }
                    showChecked(viewHolder, position);
                    // Called without a null check, so an OnSelectePhotoListener must be registered
                    // before any photo can be clicked; it receives the live selection list, not a
                    // copy.
                    mOnSelectPhotoListener.onItemClick(ivSelected, position, selectPostions);
                }
            });
            // Sets the tick for the freshly bound row, since a recycled holder may still show the
            // previous row's state.
            showChecked(viewHolder, position);
        }
    }

    /**
     * 清掉选中状态
     *
     * @param pathString
     */
    public void removeSelected(Integer pathString) {
        // The parameter is an Integer, so ArrayList.remove(Object) runs and removes the matching
        // value rather than the element at that index. With [3, 7], removeSelected(7) leaves [3],
        // and a value not in the list changes nothing.
        selectPostions.remove(pathString);
        notifyDataSetChanged();
    }

    /**
     * 显示选中状态
     **/
    private void showChecked(RecyclerView.ViewHolder viewHolder, final int position) {
        // When the RecyclerView is not visible nothing changes, so the tick keeps whatever
        // visibility the holder last had.
        if (mRvMutiplePhoto.getVisibility() == View.VISIBLE) {
            if (selectPostions.contains(position)) {
                ((PhotoAlumHolder) viewHolder).ivSelected.setVisibility(View.VISIBLE);
            } else {
                ((PhotoAlumHolder) viewHolder).ivSelected.setVisibility(View.GONE);
            }
        }
    }

    //获取本地视频的一帧作为缩略图
    public static Bitmap getLocalVideoThumbnail(String filePath) {

        try {

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();

            try {

                // setDataSource throws IllegalArgumentException for a path it cannot open; that
                // case is logged and the method returns null.
                retriever.setDataSource(filePath);

                // getFrameAtTime() with no time argument lets the platform pick a representative
                // frame, and it may itself return null.
                return retriever.getFrameAtTime();

            } catch (IllegalArgumentException e) {

                e.printStackTrace();

            } finally {

                // Runs on every exit path, including the successful return, so the retriever is
                // released before the bitmap is handed back.
                retriever.release();

            }

            return null;

        } catch (Throwable t) {

            // Any other Throwable, whether from the retriever or from release, is rethrown as the
            // same object without being wrapped.
            throw sneakyThrow(t);

        }

    }

    //不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original object is thrown. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(t)" so the
        // compiler treats the call as ending that path.
        throw (T) thrown;
    }

    //拍照
    public class TakePhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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
            if (mOnItemClickListener != null) {
                // The position comes from the tag set in onBindViewHolder, unboxed from Integer;
                // this listener is optional and skipped when unset.
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }
    }

    //照片
    public class PhotoAlumHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        public ImageView ivSelected;
        public MyGridViewItem mgviPhoto;
        public RelativeLayout rlBackground;

        public PhotoAlumHolder(View itemView) {
            super(itemView);
            rlBackground = (RelativeLayout) itemView.findViewById(R.id.rl_photo_background);
            mgviPhoto = (MyGridViewItem) itemView.findViewById(R.id.mgvi_photo);
            ivSelected = (ImageView) itemView.findViewById(R.id.iv_photo_selected);

            // Long presses are taken on the background layout, while plain clicks are handled on
            // the thumbnail in onBindViewHolder.
            rlBackground.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            // Unlike the camera tile, this listener is called without a null check, so one must be
            // registered before the first long press. Returning false leaves the event unconsumed.
            mOnPhotoLongListener.onItemClick(v, getPosition());
            return false;
        }
    }

    private void checkCamera() {
    }

    private void startPreviewDisplay(SurfaceHolder holder) {
    }

    private void stopPreviewDisplay() {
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

    /**
     * 根据屏幕的方向来调正预览时相机旋转的角度
     */
    public static void followScreenOrientation(Context context, Camera camera) {
        // Landscape rotates the preview 180 degrees and portrait 90 degrees; any other orientation
        // value leaves the camera's display orientation untouched.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            camera.setDisplayOrientation(180);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            camera.setDisplayOrientation(90);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position gets ITEM_TYPE_TAKEPHOTO (0); every later one gets
        // ITEM_TYPE_PHOTOALUM (1).
        if (position == 0) {
            return ITEM_TYPE_TAKEPHOTO;
        } else {
            return ITEM_TYPE_PHOTOALUM;
        }

    }

    @Override
    public int getItemCount() {
        // photoPaths must not be null, whether it came from the constructor or from setData,
        // because its size is read directly.
        return photoPaths.size();
    }

    public void setSeletePhoto(ArrayList<Integer> selectePostions) {
        // Keeps the caller's list itself rather than a copy, then redraws every tick.
        selectPostions = selectePostions;
        notifyDataSetChanged();
    }

    public static interface OnMultiplePhotoListener {
        public void onItemClick(View view, int position);
    }

    /**
     * The overload is chosen by the listener's static type, so each call fills exactly one of the
     * four listener fields.
     */
    public void setOnItemClickListener(OnMultiplePhotoListener listener) {
        this.mOnMultiplePhotoListener = listener;
    }

    public static interface OnTakePhotoListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnTakePhotoListener listener) {
        this.mOnItemClickListener = listener;
    }

    public static interface OnSelectePhotoListener {
        public void onItemClick(ImageView view, int position, ArrayList<Integer> selectPostions);
    }

    public static interface OnPhotoLongListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnSelectePhotoListener listener) {
        this.mOnSelectPhotoListener = listener;
    }

    public void setOnItemClickListener(OnPhotoLongListener listener) {
        this.mOnPhotoLongListener = listener;
    }

}
