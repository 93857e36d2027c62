/*
 * Gallery display: a ViewPager whose adapter builds one fit-centre ImageView per bitmap on demand
 * and removes it when the pager discards the page. showImages swaps in a copy of the new bitmaps
 * and notifies the adapter. Because getItemPosition always returns POSITION_NONE, every existing
 * page is rebuilt with the new bitmaps instead of keeping stale images. Cover handling and the
 * static helpers come from the base class.
 */
package com.talbenex.firegod.fragment;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.widget.CoverWorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图编辑的"图集":左右滑动逐张看图片,可以做封面
 */
public class ImageGroupFragment extends BaseMultipleEditFragment {
    private ViewPager vp_image_group;
    /**
     * showImages replaces this list rather than changing it. The adapter reads the field on every
     * call, so it sees the new list.
     */
    private List<Bitmap> mBitmaps = new ArrayList<>();
    private PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mBitmaps.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page object, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(mBitmaps.get(position));
            // The pager needs the page added to the container here; destroyItem removes it again.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 换了图片(滤镜)后所有页重新生成
            return POSITION_NONE;
        }
    };

    public static CoverWorView getCover_word_view() {
        return getCoverWordView(ImageGroupFragment.class);
    }

    public static Bitmap loadBitmapFromView() {
        return drawCover(ImageGroupFragment.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_group;
    }

    @Override
    protected View initContent(View view) {
        vp_image_group = (ViewPager) view.findViewById(R.id.vp_image_group);
        // The adapter is attached once; showImages only swaps its data.
        vp_image_group.setAdapter(mAdapter);
        return vp_image_group;
    }

    @Override
    protected void showImages(List<Bitmap> bitmaps) {
        // Copied so that changes to the caller's list cannot change the pager's count without a
        // notify.
        mBitmaps = new ArrayList<>(bitmaps);
        mAdapter.notifyDataSetChanged();
    }
}
