/*
 * Video-style preview. showImages shows the first bitmap and schedules mNextImage, which advances
 * the index cyclically and reposts itself every IMAGE_DURATION ms, giving an endless slideshow.
 * Each showImages call cancels the pending step and restarts from the first image. onDestroyView
 * cancels it so the loop stops with the view.
 */
package com.talbenex.firegod.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.widget.CoverWorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图编辑的"视频":图片一张接一张轮流播放,预览做成视频的样子,可以做封面
 */
public class ImageVideoFragment extends BaseMultipleEditFragment {
    /**
     * 每张图片停留的时间(毫秒)
     */
    private static final int IMAGE_DURATION = 1500;
    private ImageView iv_image_video;
    private List<Bitmap> mBitmaps = new ArrayList<>();
    private int mIndex;
    /**
     * Bound to the looper of the thread that constructs the fragment; mNextImage runs there.
     */
    private Handler mHandler = new Handler();
    private Runnable mNextImage = new Runnable() {
        @Override
        public void run() {
            // Also keeps the modulo below from dividing by zero.
            if (mBitmaps.size() == 0) {
                return;
            }
            // Wraps around: with 3 images the index runs 0, 1, 2, 0, and so on.
            mIndex = (mIndex + 1) % mBitmaps.size();
            iv_image_video.setImageBitmap(mBitmaps.get(mIndex));
            mHandler.postDelayed(this, IMAGE_DURATION);
        }
    };

    public static CoverWorView getCover_word_view() {
        return getCoverWordView(ImageVideoFragment.class);
    }

    public static Bitmap loadBitmapFromView() {
        return drawCover(ImageVideoFragment.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_video;
    }

    @Override
    protected View initContent(View view) {
        iv_image_video = (ImageView) view.findViewById(R.id.iv_image_video);
        return iv_image_video;
    }

    /**
     * 从第一张重新开始播放
     */
    @Override
    protected void showImages(List<Bitmap> bitmaps) {
        // Removed first so only one chain runs; otherwise each call would add another chain and
        // the images would switch faster.
        mHandler.removeCallbacks(mNextImage);
        mBitmaps = new ArrayList<>(bitmaps);
        mIndex = 0;
        if (mBitmaps.size() > 0) {
            iv_image_video.setImageBitmap(mBitmaps.get(0));
            mHandler.postDelayed(mNextImage, IMAGE_DURATION);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the self-reposting runnable, which would otherwise keep running and holding the
        // ImageView after the view is gone.
        mHandler.removeCallbacks(mNextImage);
    }
}
