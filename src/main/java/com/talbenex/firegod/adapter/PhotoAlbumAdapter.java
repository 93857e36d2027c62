/*
 * Feeds a grid whose first cell holds a live camera preview and whose other cells show images from
 * imagePaths. The camera is opened and configured in the constructor. The first cell's
 * SurfaceHolder callbacks start the preview, restart it on change, and stop and release the camera
 * on destroy. surfaceCreated reopens the camera if it was released. A private helper copies picked
 * paths, up to 30, into a second list shown in a horizontal RecyclerView through HlvPhotoAdapter.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talbenex.firegod.R;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.MyGridViewItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoAlbumAdapter extends BaseAdapter implements SurfaceHolder.Callback {
    Context mContext;
    private static final int TYPE_SHOT = 0;
    private static final int TYPE_PHOTO = 1;
    int size;
    ArrayList imagePaths;
    ImageView ivReview;
    private ArrayList<String> photoPaths;
    HlvPhotoAdapter rvPhotoAdapter;
    RecyclerView rvMultiplePhoto;


    public PhotoAlbumAdapter(Context context, ArrayList imagePaths, ImageView ivReview, RecyclerView rvMultiplePhoto) {
        mContext = context;
        this.imagePaths = imagePaths;
        this.ivReview = ivReview;
        this.rvMultiplePhoto = rvMultiplePhoto;
        photoPaths = new ArrayList<>();
        // Camera.open() with no argument opens the first back-facing camera. It throws a
        // RuntimeException when that camera is already in use, so building the adapter can fail.
        setCamera(Camera.open());

    }


    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_SHOT : TYPE_PHOTO;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values from getItemViewType, so the grid recycles each cell type
        // separately and a photo row never receives the camera cell as convertView.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_SHOT:
                // The camera cell is always inflated fresh. mSurfaceHolder is repointed to the new
                // surface, so the callbacks and surfaceChanged work on the newest one.
                convertView = View.inflate(mContext, R.layout.item_photo_take_pic, null);
                SurfaceView svShot = (SurfaceView) convertView.findViewById(R.id.sv_shot_background);
                mSurfaceHolder = svShot.getHolder();
                mSurfaceHolder.addCallback(this);
                LinearLayout ivShot = (LinearLayout) convertView.findViewById(R.id.ll_shot);
                ivShot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showShort("打开相机");
                    }
                });
                break;

            case TYPE_PHOTO:
                ViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = View.inflate(mContext, R.layout.item_photo_album, null);
                    viewHolder.ivPhoto = (MyGridViewItem) convertView.findViewById(R.id.mgvi_photo);
                    viewHolder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_photo_selected);
                    convertView.setTag(viewHolder);
                } else {

                    // The holder was stored as the view's tag when the cell was first inflated.
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // These shared fields are overwritten on every bind and end up holding the most
                // recently bound cell's views.
                ivPhoto = viewHolder.ivPhoto;
                ivSelected = viewHolder.ivSelected;

                String path = (String) imagePaths.get(position);
                System.out.println(position);
                System.out.println(path);

                Glide.with(mContext).load(new File(path)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivPhoto);
                break;
            default:
                break;
        }
        return convertView;
    }

    private void addHorizontalListview(int position) {
        // The counter grows even when the add is refused. For example, on the 31st call size
        // becomes 31, a toast appears, and the path is not added.
        size++;
        if (size <= 30) {
            photoPaths.add(imagePaths.get(position).toString());
        } else {
            ToastUtils.fullX("最多只能添加30张", mContext, Color.GRAY, Color.WHITE);
        }
        // The first call builds the horizontal adapter and attaches it. Later calls hand it the
        // same list again and refresh it.
        if (rvPhotoAdapter == null) {
            rvPhotoAdapter = new HlvPhotoAdapter(mContext, photoPaths);
            rvMultiplePhoto.setAdapter(rvPhotoAdapter);
        } else {
            rvPhotoAdapter.setData(photoPaths);
            rvPhotoAdapter.notifyDataSetChanged();
            rvMultiplePhoto.smoothScrollToPosition(imagePaths.size() - 1);
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera is null after surfaceDestroyed released it, so a recreated surface opens it
        // again.
        if (mCamera == null) {
            setCamera(Camera.open());
        }
        startPreviewDisplay(holder);
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Returns early when the holder has no surface yet. Otherwise the preview is stopped and
        // restarted on the current holder so it follows the changed surface.
        if (mSurfaceHolder.getSurface() == null) {
            return;
        }
        stopPreviewDisplay();
        startPreviewDisplay(mSurfaceHolder);
    }

    private class ViewHolder {
        MyGridViewItem ivPhoto;
        ImageView ivSelected;
        LinearLayout ivShot;
    }

    private class ShotHolder {
        ImageView ivShot;
        LinearLayout llBackGround;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        stopPreviewDisplay();
        // Releasing frees the camera for other users. Nulling the field lets surfaceCreated reopen
        // it and makes later destroy calls return early.
        mCamera.release();
        mCamera = null;
    }


    /**
     * Needs a non-null camera, or getParameters throws. Focus and scene mode are set on the
     * parameter object that getParameters returned and written back; a camera that does not
     * support them refuses them and keeps its own settings.
     */
    public void setCamera(Camera _oCam) {
        mCamera = _oCam;
        Camera.Parameters mParameters = mCamera.getParameters();
        System.out.println("camera初始化");
        mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        mParameters.setSceneMode(Camera.Parameters.SCENE_MODE_BARCODE);
        try {
            mCamera.setParameters(mParameters);
        } catch (RuntimeException ex) {}
    }

    /**
     * Throws IllegalStateException when no camera is set. An IOException from setPreviewDisplay
     * skips startPreview and is ignored.
     */
    private void startPreviewDisplay(SurfaceHolder surfaceHolder) {
        checkCamera();
        try {
            mCamera.setPreviewDisplay(surfaceHolder);
            mCamera.startPreview();
        } catch (IOException e) {
        }
    }

    private void stopPreviewDisplay() {
        checkCamera();
        try {
            // Any exception from stopPreview is ignored, so stopping a preview that never started
            // is harmless.
            mCamera.stopPreview();
        } catch (Exception ex) {}
    }

    private void checkCamera() {
        if (mCamera == null) {
            throw new IllegalStateException("Camera must be set when start/stop preview, call <setCamera(Camera)> to set");
        }
    }


    /**
     * Set by setCamera and nulled on surface destroy. Both preview helpers and all three callbacks
     * share it.
     */
    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    private MyGridViewItem ivPhoto;
    private ImageView ivSelected;
}
