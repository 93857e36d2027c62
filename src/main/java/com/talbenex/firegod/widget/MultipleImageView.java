/*
 * Shows a post's images either as a swipeable banner (types 3 and 4) or as a list of image views
 * (type 5). setData picks the mode from the type given earlier through setType. Each image, and
 * the whole view after setTag(1), turns two presses less than 300 ms apart into a call to the
 * attached VideoActivity's zanAnmin. Image taps first send a user with no stored token to login.
 * All these handlers share the press timestamps mLastTime and mCurTime, and one looping
 * MediaPlayer plays background music through setBgm and stopBgm.
 */
package com.talbenex.firegod.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.VideoActivity;
import com.talbenex.firegod.bean.FileBean;
import com.talbenex.firegod.bean.TCBGMInfo;
import com.talbenex.firegod.util.JumpUtils;
import com.talbenex.firegod.util.SpUtil;

import ezy.ui.view.BannerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MultipleImageView extends LinearLayout {


    private Context mContext;
    private BannerView<BannerItem> bv_image_group;
    private List<BannerItem> listItem=new ArrayList<>();
    private LinearLayout ll_changtu_list;
    private  int screenWidth;
    private  int screenHeight;
    /**
     * Index of the page last reported by the banner's onPageSelected; it stays 0 until the page
     * changes.
     */
    private int lastPager;
    private int type;
    /**
     * One player for the view's lifetime; setBgm resets and reuses it instead of creating a new
     * one.
     */
    private MediaPlayer mediaPlayer=new MediaPlayer();
    /**
     * Target of the double-press calls; while it is null, no tap handler reacts.
     */
    private VideoActivity activity;

    public MultipleImageView(Context context) {
        super(context);
    }

    public MultipleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout's children to it, so the ids below
        // are found inside this view.
        View view = View.inflate(mContext, R.layout.multiple_image_view, this);
        bv_image_group=(BannerView) view.findViewById(R.id.bv_image_group);
        ll_changtu_list=(LinearLayout) view.findViewById(R.id.ll_changtu_list);
        bv_image_group.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                System.out.println("onPage"+i);
                lastPager=i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The token is read here and read again on each tap, so a login after this view is built
        // is seen by the click handlers.
        usertoken=SpUtil.getString(getContext(),"token","");
    }

    /**
     * Returns lastPager, the last selected banner page index, not a view.
     */
    public int getLastView(){
            return lastPager;
    }

    public void setData(List<FileBean> list) {
        System.out.println("多图控件"+list+"Type"+type);
        // setType must be called first: 3 or 4 selects initBanner, 5 selects initList, and any
        // other value leaves both containers untouched.
        if (type==3||type==4) {
            initBanner(list,type);
        }else if(type==5){
            initList(list);
        }
    }



    private int tag=0;
    /**
     * Overloads View.setTag(Object) with an int; only 1 has an effect, turning on banner auto-play
     * with a 600 ms delay and making onInterceptTouchEvent take every touch.
     */
    public void setTag(int tag){
        this.tag=tag;
        if(tag==1){
            bv_image_group.setIndicatorVisible(2);
            bv_image_group.setIsAuto(true);
            bv_image_group.setDelay(600L);//轮播时间600毫秒
            bv_image_group.setIndicatorVisible(600);
            bv_image_group.start();

        }
    }

    /**
     * Times of the last two presses, shared by the intercept and all image click handlers, so
     * presses on two different images also count as one double press.
     */
    long mLastTime = 0;
    long mCurTime = 0;
    String usertoken;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if(tag==1){
            if (e.getAction() == MotionEvent.ACTION_DOWN) {

                if(activity!=null) {
                    // 两次按下间隔小于300毫秒视为双击点赞
                    mLastTime = mCurTime;
                    mCurTime = System.currentTimeMillis();
                    // Example: presses at t and t+250 ms give 250 < 300 and fire zanAnmin; zeroing
                    // both stamps makes a third press compare against 0, so it starts a new pair
                    // instead of firing again.
                    if (mCurTime - mLastTime < 300) {
                        mCurTime=0;
                        mLastTime=0;
                        activity.zanAnmin();
                    }

                }

                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * The single MediaPlayer is reset before each new source, so this can be called again on the
     * same view. prepare() is synchronous and blocks the
     * caller until the source is ready.
     */
    public void setBgm(TCBGMInfo bean) {
        // bean must not be null; its path goes to setDataSource as given.
        String rcmdPath = bean.getPath();
        try {
            // reset puts the player back in the idle state, which setDataSource requires once a
            // source has already been set.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(rcmdPath);
            mediaPlayer.prepare();
            mediaPlayer.start();//播放
            mediaPlayer.setLooping(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * After stop, the player plays again only through setBgm, whose reset and prepare make it
     * ready.
     */
    public void stopBgm(){
        if(mediaPlayer!=null){
            mediaPlayer.stop();
        }
    }
    public void setActivity(VideoActivity activity){
      this.activity=activity;
    }


    /**
     * Hides the banner and adds one ImageView, in list order, for each entry whose URL is neither
     * null nor empty; Glide loads each image asynchronously.
     */
    private void initList(List<FileBean> list) {
        bv_image_group.setVisibility(View.GONE);
        ll_changtu_list.setVisibility(View.VISIBLE);
        for (FileBean bean : list) {
            if (bean.getFileUrl() != null && !bean.getFileUrl().equals("")) {
                ImageView iv_changtu=new ImageView(getContext());
                Glide.with(getContext()).load(bean.getFileUrl()).into(iv_changtu);

                iv_changtu.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        System.out.println("click_changtu");
                        if(activity!=null) {
                            // An empty token sends the user to login and skips the double-press
                            // count entirely.
                            usertoken=SpUtil.getString(getContext(),"token","");
                            if(TextUtils.isEmpty(usertoken)){
                                JumpUtils.jumpToLogin(getContext());
                            }else {
                                mLastTime = mCurTime;
                                mCurTime = System.currentTimeMillis();
                                if (mCurTime - mLastTime < 300) {
                                    mCurTime=0;
                                    mLastTime=0;
                                    activity.zanAnmin();
                                }
                            }

                        }
                    }
                });
                ll_changtu_list.addView(iv_changtu);
            }
        }
    }

    /**
     * Unlike initList, this skips only null URLs, so an empty URL still becomes a banner page;
     * items are appended to listItem and the whole list is passed to the banner.
     */
    private void initBanner(List<FileBean> list,int type) {
        bv_image_group.setVisibility(View.VISIBLE);
        ll_changtu_list.setVisibility(View.GONE);
        for (int i = 0; i < list.size(); i++) {
            FileBean file=list.get(i);
            if (file.getFileUrl()!=null){
                BannerItem item = new BannerItem();
                item.bitmap=file.getFileUrl();
                item.width= (int) file.getWidth();
                item.height= (int) file.getHeight();
                listItem.add(item);
            }
        }
        bv_image_group.setViewFactory(new BannerViewFactory());
        bv_image_group.setDataList(listItem);
        // This turns auto-play off, so setTag(1) has to come after setData for auto-play to stay
        // on.
        bv_image_group.setIsAuto(false);//关闭自动播放
        bv_image_group.start();

    }


    public void setType(int type) {
        this.type = type;
    }

    /**
     * Page data for the banner; width and height are copied from FileBean as ints.
     */
    public static class BannerItem{

        public String bitmap;
        public int width;
        public int height;
    }
    private class BannerViewFactory implements BannerView.ViewFactory<BannerItem> {

        @Override
        public View create(final BannerItem item, int position, ViewGroup container) {
            final Context context = container.getContext();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            final int screenWidth = dm.widthPixels;
            final int screenHeight = dm.heightPixels;
            LinearLayout llLayout= new LinearLayout(container.getContext());
            llLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            llLayout.setGravity(Gravity.CENTER);
            ImageView view = new ImageView(container.getContext());
            Glide.with(container.getContext()).load(item.bitmap).into(view);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            llLayout.addView(view);
            // The listener sits on the wrapper, so a tap anywhere on the page counts, not only on
            // the image; it repeats the token check and double-press logic of initList.
            llLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(activity!=null) {
                        usertoken=SpUtil.getString(getContext(),"token","");
                        if (TextUtils.isEmpty(usertoken)) {
                            JumpUtils.jumpToLogin(getContext());
                        } else {
                            mLastTime = mCurTime;
                            mCurTime = System.currentTimeMillis();
                            if (mCurTime - mLastTime < 300) {
                                mCurTime = 0;
                                mLastTime = 0;
                                activity.zanAnmin();
                            }
                        }

                    }
                }
            });
            return llLayout;
        }
    }
}
