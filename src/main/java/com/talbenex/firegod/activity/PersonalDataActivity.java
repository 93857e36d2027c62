/*
 * Shows a user's profile page: the signed-in user (no uid sent) or another user named by the "uid"
 * extra, as a header row followed by that user's videos in one RecyclerView. init reads the
 * intent, binds views, sends the profile and video-list requests and attaches a scroll listener;
 * each response goes to PersonalNewAdapter, and the video list is also mirrored into mList for the
 * visibility calculator that drives single-video autoplay. While scrolling, the title background
 * fades in, and in single-column mode a sticky bar follows the top video row, whose position
 * mCurrentPosition feeds the like, more, share and avatar actions. Follow, blacklist, report,
 * share and photo picking go through popups and onClick, and EventBus messages trigger reloads.
 */
package com.talbenex.firegod.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jaeger.library.StatusBarUtil;
import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.PersonalNewAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.LuckMoneyBean;
import com.talbenex.firegod.bean.PersonVideoBean;
import com.talbenex.firegod.bean.UserInfoBean;
import com.talbenex.firegod.bean.VideoSimpleBean;
import com.talbenex.firegod.bean.videobean.BaseVideoItem;
import com.talbenex.firegod.chat.activity.ChatActivity;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.interfaces.RecycleViewItemClicklistener;
import com.talbenex.firegod.net.AddRemoveBlackUtil;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.BitmapUtils;
import com.talbenex.firegod.util.DensityUtils;
import com.talbenex.firegod.util.GLideLoadUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.JumpUtils;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.PersmissUtils;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.CircleImageView;
import com.talbenex.firegod.widget.DialogShare;
import com.talbenex.firegod.widget.DialogUtils;
import com.talbenex.firegod.widget.MakeSurePopWindow;
import com.talbenex.firegod.widget.PersonLovePopwindow;
import com.talbenex.firegod.widget.PersonMorePopWindow;
import com.talbenex.firegod.widget.PersonOpenPopWindow;
import com.talbenex.firegod.widget.PersonReportPopwindow;
import com.talbenex.firegod.widget.PersonalOtherPhotoPopWindow;
import com.talbenex.firegod.widget.RedWalletPopWindow;
import com.talbenex.firegod.widget.SelectPicPopupWindow;
import com.talbenex.firegod.widget.pullzoom.PullZoomRecyclerView;
import com.talbenex.firegod.widget.video_player_manager.manager.PlayerItemChangeListener;
import com.talbenex.firegod.widget.video_player_manager.manager.SingleVideoPlayerManager;
import com.talbenex.firegod.widget.video_player_manager.manager.VideoPlayerManager;
import com.talbenex.firegod.widget.video_player_manager.meta.MetaData;
import com.talbenex.firegod.widget.visibility_utils.calculator.DefaultSingleItemCalculatorCallback;
import com.talbenex.firegod.widget.visibility_utils.calculator.ListItemsVisibilityCalculator;
import com.talbenex.firegod.widget.visibility_utils.calculator.SingleListViewItemActiveCalculator;
import com.talbenex.firegod.widget.visibility_utils.scroll_utils.ItemsPositionGetter;
import com.talbenex.firegod.widget.visibility_utils.scroll_utils.RecyclerViewItemPositionGetter;
import com.tencent.imsdk.TIMConversationType;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页，标题栏随滚动渐变显示，用户类型(1)自己(2)他人
 */
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener, RecycleViewItemClicklistener {
    //用户类型
    public static final int USERTYPE_SELF = 1;
    public static final int USERTYPE_OTHER = 2;
    /**
     * Intent extra key holding USERTYPE_SELF or USERTYPE_OTHER; a missing extra reads as 0, and
     * initValue then closes the page.
     */
    public static final String INTENT_TAG = "UserType";
    // 他人的用户id
    private int uid;
    // 用户类型
    private int userType = 0;
    DialogShare sharePopupWindow;
    private boolean lastPage;
    /**
     * Video category of the last request (0, 1 or 2), set before the response arrives; suspendBar
     * and showMorePop branch on it, and suspendBar treats 1 as the private list.
     */
    private int videoType = 0;
    SelectPicPopupWindow menuWindow;
    /**
     * pageNum, totalPage and lastPage go out unchanged with every video request; nothing in this
     * class changes them after they are initialised.
     */
    private int pageNum = 1;
    private int totalPage=1;
    /**
     * Sticky bar shown over the list in single-column mode once the header row has scrolled under
     * the title bar.
     */
    private View StickHeadView;
    private PersonReportPopwindow personReportPopwindow;
    private PersonLovePopwindow personLovePopwindow;
    private PersonOpenPopWindow personOpenPopWindow;
    private PersonMorePopWindow personMorePopWindow;
    private PersonalOtherPhotoPopWindow personalOtherPhotoPopWindow;
    private ImageView iv_back;
    private ImageView iv_share;
    private ImageView iv_item_share;
    private CircleImageView iv_item_person_photo;
    private ImageView iv_plus;
    private ImageView iv_love;
    private ImageView iv_commit;
    private ImageView mIvTitleBg;
    private TextView tv_title;
    /**
     * Red-packet flag read from the profile response and overwritten by the follow response; a
     * value of 1 after following opens the red-packet popup.
     */
    int haveRP = 0;

    /**
     * Sent unchanged as "fromsource" in every follow or unfollow request.
     */
    private int fromsource = 2;//个人主页来源
    private PullZoomRecyclerView recycleview;
    /**
     * Scroll distance in px over which the title background fades in: 250dp from initID, reduced
     * by the title bar height in setTopPadding on API 23 and up.
     */
    private int headerHeight;
    private PersonVideoBean personVideoBean;
    private UserInfoBean userInfoBean;
    /**
     * Adapter position of the first visible row once a video row reaches the top; position 0 is
     * the header, so its data sits at list index mCurrentPosition - 1, and 0 means no video row
     * has reached the top yet.
     */
    private int mCurrentPosition;/*当前看到哪个吸顶条*/
    /**
     * 50dp in px: the line the header bottom must pass to count as scrolled away, and the resting
     * Y of the sticky bar.
     */
    private int title_height;
    /**
     * Passed to PersmissUtils.hasPermission before the photo-source menu is opened.
     */
    private int needPermission = 0;
    ListItemsVisibilityCalculator mVideoVisibilityCalculator;
    PersonalNewAdapter adapter_muti;
    private TextView tv_guanzhu;
    private ImageView send_message;
    /**
     * setEditeProfile compares its content argument against UNFOLLOW to choose between a follow
     * request and an unfollow confirmation.
     */
    public static final String FOLLOWED="已关注";
    public static final String UNFOLLOW="+关注";
    /**
     * Sticky bar height plus title height, recomputed on every scroll-state change in
     * single-column mode; suspendBar uses it as the distance at which the next row starts pushing
     * the bar up.
     */
    private int headHeight;

    /**
     * Here we use {@link SingleVideoPlayerManager},
     * which means that only one video playback is possible.
     */
    private final VideoPlayerManager<MetaData> mVideoPlayerManager = new SingleVideoPlayerManager(new PlayerItemChangeListener() {

        @Override
        public void onPlayerItemChanged(MetaData metaData) {

        }
    });
    /**
     * Created only in single-column mode by setRecycleType, because only that mode runs autoplay.
     */
    private ItemsPositionGetter mItemsPositionGetter;
    /**
     * Last scroll state from onScrollStateChanged, passed to the calculator on every scroll step
     * in autoPlay.
     */
    private int mScrollState = 0;
    /**
     * One BaseVideoItem per video of the last response, in wList order and all sharing
     * mVideoPlayerManager; initmList rebuilds it, and the visibility calculator indexes into it.
     */
    private final ArrayList<BaseVideoItem> mList = new ArrayList<>();
    /**
     * The two like icons are loaded once in initID and swapped on the sticky bar's like button as
     * the current video changes or is toggled.
     */
    private Drawable isLovedDrawable;
    private Drawable unloveDrawable;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_personal_data, null);
    }

    @Override
    public boolean getTitleDefault() {
        return false;
    }

    @Override
    protected boolean getTitleEnable() {
        return false;
    }

    @Override
    protected void init() {
        // Entry animation; finish() plays the matching exit animation.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
        // Registered here and unregistered in onDestroy, so onMainEvent receives events for the
        // whole life of the page.
        EventBus.getDefault().register(this);

        // initValue may call finish(), but the steps below still run because finish() only
        // schedules the close.
        initValue();
        // Must run before initData, which uses recycleview, and before any scroll callback, which
        // reads the views and pixel sizes set here.
        initID();
        initData();
        // Runs after the requests start; headerHeight is read only in scroll callbacks, so the
        // adjusted value is in place before the first scroll.
        setTopPadding();
        transparent();
    }

    @Override
    protected void initNetAndData() {

    }

    /**
     * On API 23 and up, the title bar grows by the status bar height, and headerHeight shrinks by
     * the whole bar height. Example at 3x density with a 72px status bar: the bar becomes 150 + 72
     * = 222px, and headerHeight becomes 750 - 222 = 528px.
     */
    private void setTopPadding() {
        View view = findViewById(R.id.title_parent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(this, 50) + getStatusBarHeight();
            headerHeight = headerHeight - layoutParams.height;

        }
    }


    /**
     * On API 23 and up, calls invideLayout(true) and makes the status bar translucent over the
     * image content; older versions keep the default bar.
     */
    private void transparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            invideLayout(true);
            StatusBarUtil.setTranslucentForImageView(this, 0, null);
        }
    }

    /**
     * 初始化数据
     */
    private void initValue() {
        // A missing extra yields 0, which the check below treats as a bad launch.
        userType = getIntent().getIntExtra(INTENT_TAG, 0);
        LogUtil.d("zzg", "用户类型" + userType);
        //未传入用户类型时直接关闭
        if (userType == 0) {
            finish();
            return;
        }
        // Another user's page needs a nonzero "uid" extra; on the own page uid stays 0, so both
        // requests omit the uid key.
        if (userType == USERTYPE_OTHER) {
            uid = getIntent().getIntExtra("uid", 0);
            if (uid == 0) {
                ToastUtils.showShort("传参错误");
                finish();
                return;
            }
        }

    }

    /**
     * Reloads the profile and the type-0 video list for the current uid; this resets videoType to
     * 0.
     */
    public void refreshData() {
        requestUserInfor(uid);
        requestPersionalData(0, uid);
    }


    private void initData() {
        // Both requests go out before the adapter exists; their success handlers write into
        // adapter_muti.
        requestUserInfor(uid);
        requestPersionalData(0, uid);
        //初始化recycleview()
        adapter_muti = new PersonalNewAdapter(this, this, recycleview, this, userType, uid);
        recycleview.setAdapter(adapter_muti);
        // isCheckStyle is still false here, so the page starts as a three-column grid.
        setRecycleType(isCheckStyle);
        recycleview.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because setRecycleType installs a GridLayoutManager in both
                // modes.
                GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                titleAnimtion(manager);
                // In grid mode only the title fade runs; the sticky bar and autoplay work only
                // with one video per row.
                if (!isCheckStyle) return;
                suspendBar(manager);
                autoPlay(manager);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (isCheckStyle) {
                    // Recomputed on each state change because the sticky bar's height is known
                    // only after layout.
                    headHeight = StickHeadView.getHeight() + title_height;
                    mScrollState = newState;
                    // The calculator runs only when scrolling has stopped and mList holds videos,
                    // because an empty mList can leave the calculator unset or stale.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !mList.isEmpty()) {
                        try {
                            // Row 0 is the header, so mList index = adapter position - 1.
                            mVideoVisibilityCalculator.onScrollStateIdle(
                                    mItemsPositionGetter,
                                    manager.findFirstVisibleItemPosition() - 1,
                                    manager.findLastVisibleItemPosition() - 1
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Once the header row is fully off screen, the title background is forced opaque
                // in either layout mode, even if the last onScrolled step left it partly faded.
                int first = manager.findFirstVisibleItemPosition();
                if (first > 0) {
                    mIvTitleBg.setImageAlpha(255);
                }
                System.out.println("onScrollStateChanged " + newState);
            }
        });
    }

    /**
     * Passes the calculator the first visible video index (shifted by the header row) and the
     * visible row count. Example: adapter rows 2 to 4 visible gives index 1 and a count of 4 - 2 +
     * 1 = 3.
     */
    public void autoPlay(GridLayoutManager manager) {
        if (!mList.isEmpty()) {
            try {
                // Row 0 is the header, so mList index = adapter position - 1.
                mVideoVisibilityCalculator.onScroll(
                        mItemsPositionGetter,
                        manager.findFirstVisibleItemPosition() - 1,
                        manager.findLastVisibleItemPosition() - manager.findFirstVisibleItemPosition() + 1,
                        mScrollState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows or hides the sticky bar from the header's position, slides it up as the next row
     * approaches, and refreshes its avatar and like icon when a new video row reaches the top.
     */
    public void suspendBar(GridLayoutManager manager) {
        int position = 0;
        // Position 0 is the header row; findViewByPosition returns null once it is recycled off
        // screen, and then the visibility is left as it was.
        View oneView = manager.findViewByPosition(position);
        if (oneView != null) {
            int self_height = oneView.getBottom();
            // The header bottom has reached the title bar's bottom edge, so the sticky bar takes
            // the header's place.
            if (self_height <= title_height) {

                // The visibility check keeps the button setup from repeating on every scroll frame
                // while the bar is already shown.
                if (StickHeadView.getVisibility() != View.VISIBLE) {
                    StickHeadView.setVisibility(View.VISIBLE);
                    iv_commit.setVisibility(View.VISIBLE);
                    iv_love.setVisibility(View.VISIBLE);
                    iv_item_share.setVisibility(View.VISIBLE);
                    iv_plus.setVisibility(View.VISIBLE);
                    // Follow is hidden on the own public list; on list 1 follow and share are
                    // hidden; on list 2 follow is hidden once the profile's favorStatus is "1".
                    if (videoType == 0) {
                        if (userType == USERTYPE_SELF) {
                            iv_plus.setVisibility(View.GONE);
                        }
                    } else if (videoType == 1) {
                        //自己私密界面没有关注按钮 和分享
                        iv_plus.setVisibility(View.GONE);
                        iv_item_share.setVisibility(View.GONE);
                    } else if (videoType == 2) {
                        // 已关注，就隐藏关注按钮
                        if (userInfoBean != null && "1".equals(userInfoBean.getFavorStatus())) {
                            iv_plus.setVisibility(View.GONE);
                        }

                    }
                }
            } else {

                if (StickHeadView.getVisibility() != View.GONE) {
                    StickHeadView.setVisibility(View.GONE);
                }
            }
        }
        // The row below the current one is the one that pushes the sticky bar up as it scrolls
        // toward the title.
        int position_sec_next = mCurrentPosition + 1;
        View secView = manager.findViewByPosition(position_sec_next);

        if (secView != null) {
            int self_top = secView.getTop();
            // While the next row's top lies between title_height and headHeight, the bar moves up
            // by the overlap. Example: title 150, headHeight 270, next top 200 gives y = 150 -
            // (270 - 200) = 80.
            if ((self_top <= headHeight && self_top >= title_height)) {
                int y = title_height - (headHeight - self_top);
                StickHeadView.setY(y);
            } else {
                // Outside that band the bar rests directly under the title bar.
                StickHeadView.setY(title_height);
            }
        }
        int fisVisItemPosition;
        fisVisItemPosition = manager.findFirstVisibleItemPosition();
        // The first visible position is a video row, not the header.
        if (fisVisItemPosition >= 1) {
            // The avatar and like icon reload only when the top row changes, not on every frame.
            if (mCurrentPosition != fisVisItemPosition) {
                mCurrentPosition = fisVisItemPosition;
                StickHeadView.setY(title_height);
                List<VideoSimpleBean> datalist = personVideoBean.getwList();
                VideoSimpleBean videoSimpleBean = null;
                if (datalist != null) {
                    // Adapter position minus one, because the header occupies position 0 of the
                    // adapter.
                    videoSimpleBean = datalist.get(mCurrentPosition - 1);//view下标要减1
                }
                // On the own page the avatar comes from the video entry; on another user's page it
                // comes from the loaded profile, and an empty URL leaves the current image.
                if (userType == USERTYPE_SELF) {
                    if (videoSimpleBean != null) {
                        String headUlr=videoSimpleBean.getPhoto();
                        if(!TextUtils.isEmpty(headUlr)){
                            GLideLoadUtil.loadUserPhoto(this,headUlr,iv_item_person_photo);

                        }
                    }
                } else if (userType == USERTYPE_OTHER) {
                    if (userInfoBean != null) {
                        String headUlr=userInfoBean.getPhoto();
                        if(!TextUtils.isEmpty(headUlr)){
                            GLideLoadUtil.loadUserPhoto(this,headUlr,iv_item_person_photo);

                        }
                    }
                }

                // isLove "1" shows the filled icon; any other value shows the outline icon.
                if (videoSimpleBean != null) {
                    if ("1".equals(videoSimpleBean.getIsLove())) {
                        iv_love.setImageDrawable(isLovedDrawable);
                    } else {
                        iv_love.setImageDrawable(unloveDrawable);
                    }
                }

            }

        }
    }

    /**
     * True for one column with sticky bar and autoplay, false for the three-column grid; only
     * setRecycleType sets it.
     */
    private boolean isCheckStyle;

    /**
     * Fades the title background by how far the header has scrolled out. Example: headerHeight 528
     * and header top -264 gives ratio 0.5 and alpha 127; past the header the alpha is 255, and at
     * rest it is 0.
     */
    public void titleAnimtion(GridLayoutManager manager) {
        int fir_item = manager.findFirstVisibleItemPosition();
        View toprecyle = manager.findViewByPosition(0);
        int alpha = 0;
        if (fir_item > 0) {
            mIvTitleBg.setImageAlpha(255);
        } else if (toprecyle != null) {
            int headDismiss = -toprecyle.getTop();
            if (headDismiss > 0 && headDismiss <= headerHeight && fir_item == 0) {
                float ratio = (float) headDismiss / headerHeight;
                alpha = (int) (255 * ratio);
                mIvTitleBg.setImageAlpha(alpha);

            } else if (headDismiss == 0) {
                // Header back at the top: the title background becomes fully transparent again.
                // Between headerHeight and leaving the screen the alpha keeps its last value.
                mIvTitleBg.setImageAlpha(0);
            }
        }
    }

    /**
     * 网络请求视频数据
     *
     * @param type 视频类型
     */
    public void requestPersionalData(int type, int id) {
        // Stored before the request is sent, so the sticky-bar buttons and popups follow the
        // requested category even if the request fails.
        videoType = type;
        HashMap hashMap = new HashMap();
        hashMap.put("pageNum", pageNum);
        hashMap.put("totalPage", totalPage);
        hashMap.put("lastPage", lastPage);
        hashMap.put("type", type);
        // uid 0 (own page) sends no uid key.
        if (id != 0) {
            hashMap.put("uid", id);
        }
        String jsonData = JsonUtil.toJson(hashMap);
        EasyHttpUtil.request(UrlConstants.PERSONALWORKS, jsonData)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // A blocking loading dialog spans the request; onCompleted dismisses it.
                        DialogUtils.showDialog(PersonalDataActivity.this);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        DialogUtils.dissmissDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showNetError();
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Only a response that NetResultUtil accepts replaces personVideoBean;
                        // failures leave the previous list on screen.
                        BaseBean bean = JsonUtil.parseJson(response, BaseBean.class);
                        if (NetResultUtil.isRequestOk(bean)) {
                            bean.getPage();
                            String data = bean.getData();
                            personVideoBean = JsonUtil.parseJson(data, PersonVideoBean.class);

                            // The adapter and mList are both fed from the same personVideoBean, so
                            // adapter position n matches mList index n - 1.
                            adapter_muti.setVideoData(personVideoBean);
                            initmList();

                        }
                    }
                });
    }

    /**
     * Rebuilds the autoplay list from personVideoBean: each entry's file URL goes through
     * JsonUtil.parseVideoUrl and becomes a BaseVideoItem sharing the single player manager.
     */
    private void initmList() {
        if (mList != null) {
            mList.clear();

        }
        List<VideoSimpleBean> list = personVideoBean.getwList();
        if (list != null) {
            for (int j = 0; j < list.size(); j++) {
                String videoPath = JsonUtil.parseVideoUrl(list.get(j).getFileurl());
                mList.add(
                        new BaseVideoItem(videoPath, mVideoPlayerManager));
            }
            // A new calculator is created over the refilled mList; when wList is null, mList stays
            // empty and the old calculator is kept, and the empty-list checks in autoPlay and
            // onScrollStateChanged skip it.
            mVideoVisibilityCalculator = new SingleListViewItemActiveCalculator(new DefaultSingleItemCalculatorCallback(), mList);
        }
    }

    /**
     * Loads the profile shown in the header; uid 0 omits the key, which is how the own page
     * requests its own data.
     */
    public void requestUserInfor(int uid) {
        HashMap hashMap = new HashMap();
        if (uid != 0) {
            hashMap.put("uid", uid);
        }
        String jsonData = JsonUtil.toJson(hashMap);

        EasyHttpUtil.request(UrlConstants.USERINFO, jsonData)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showNetError();
                    }

                    @Override
                    public void onSuccess(String response) {
                        BaseBean bean = JsonUtil.parseJson(response, BaseBean.class);
                        if (NetResultUtil.isRequestOk(bean)) {
                            String data = bean.getData();
                            userInfoBean = JsonUtil.parseJson(data, UserInfoBean.class);
                            LogUtil.d("zzg", "用户头部信息==" + data);

                            // The adapter redraws the header from the bean; haveRP is copied for
                            // the follow flow.
                            adapter_muti.updateUserInfo(userInfoBean);
                            haveRP = userInfoBean.getHaveRP();

                        }

                    }
                });
    }

    /**
     * 布局样式
     *
     * @param islinear 是否单列显示
     */
    public void setRecycleType(boolean islinear) {
        // Records the mode first, because the scroll listener reads isCheckStyle on every
        // callback.
        isCheckStyle = islinear;
        if (islinear) {
            GridLayoutManager manager = new GridLayoutManager(this, 1);
            recycleview.setLayoutManager(manager);
            // The position getter ties the visibility calculator to this layout manager, so it is
            // rebuilt whenever single-column mode is set.
            mItemsPositionGetter = new RecyclerViewItemPositionGetter(manager, recycleview.getRecyclerView());
        } else {
            // Three-column grid in which the header row and, when there are no videos, the next
            // row take the full width.
            recycleview.setLayoutManager(new GridLayoutManager(this, 3) {
                {
                    this.setSpanSizeLookup(new SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int i) {
                            // Span follows the adapter's current list. With videos, position 0
                            // spans 3 and each video takes 1 column; with none, positions 0 and 1
                            // each span 3.
                            List<VideoSimpleBean> list = adapter_muti.getmList();
                            int span = 1;
                            if (list != null && list.size() > 0) {
                                if (i == 0) {
                                    span = 3;
                                }
                            } else {
                                if (i == 0 || i == 1) {
                                    span = 3;
                                }
                            }
                            return span;
                        }
                    });
                }
            });
        }

    }


    /**
     * Looks up the views and converts the fixed sizes to px; headerHeight is adjusted later by
     * setTopPadding.
     */
    private void initID() {
        isLovedDrawable = getResources().getDrawable(R.mipmap.zs_ze_qldotbar_like);
        unloveDrawable = getResources().getDrawable(R.mipmap.zs_zy_ljdotlike);
        headerHeight = DensityUtils.dip2px(this, 250);
        title_height = DensityUtils.dip2px(this, 50);
        recycleview = findViewById(R.id.recycleview);
        StickHeadView = findViewById(R.id.rl_show_headview);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_share = findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        LogUtil.d("zzg", "mTitleParent--初始化");

        tv_title = findViewById(R.id.tv_title);

        iv_plus = findViewById(R.id.iv_plus);
        iv_love = findViewById(R.id.iv_love);
        iv_commit = findViewById(R.id.iv_commit);
        iv_item_share = findViewById(R.id.iv_item_share);
        iv_item_person_photo = findViewById(R.id.iv_item_person_photo);

        mIvTitleBg = findViewById(R.id.iv_title_bg);
        iv_plus.setOnClickListener(this);
        iv_love.setOnClickListener(this);
        iv_commit.setOnClickListener(this);
        iv_item_person_photo.setOnClickListener(this);
        iv_item_share.setOnClickListener(this);

        //为别人时底部有发消息按钮
        if (userType == USERTYPE_OTHER) {
            // The send-message and follow views are found only on another user's page, so they
            // stay null on the own page.
            send_message = findViewById(R.id.send_message);
            tv_guanzhu = findViewById(R.id.tv_guanzhu);
            tv_guanzhu.setOnClickListener(this);
            send_message.setVisibility(View.VISIBLE);
            send_message.setOnClickListener(this);
        }

    }

    /**
     * Loads a blurred image into the title background at alpha 0, so it starts hidden and
     * titleAnimtion fades it in; an empty URL loads the bundled background picture instead.
     */
    public void setTitleAlpha(String imgUrl) {
        if(TextUtils.isEmpty(imgUrl)){
            Glide.with(getApplicationContext()).load(R.mipmap.zs_zy_zydotbackground_picture)
                    .thumbnail(0.5f)
                    .bitmapTransform(new BlurTransformation(getApplicationContext(), 100))
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            mIvTitleBg.setImageDrawable(resource);
                            mIvTitleBg.setImageAlpha(0);
                        }
                    });
        }else{
            Glide.with(getApplicationContext()).load(imgUrl)
                    .thumbnail(0.5f)
                    .bitmapTransform(new BlurTransformation(this, 100))
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            mIvTitleBg.setImageDrawable(resource);
                            mIvTitleBg.setImageAlpha(0);
                        }
                    });
        }
    }

    /**
     * Request code 1 is the gallery pick and 0 is the camera, matching the startActivityForResult
     * calls in onClick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {//图库
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                Uri uri = data.getData();
                // Resolves the picked content URI to a file path through the MediaStore DATA
                // column, then compresses that file into the bitmap handed to the adapter.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(proj[0]);
                String imgPath = cursor.getString(columnIndex);
                Bitmap bitmap = BitmapUtils.compressBtoB(imgPath);
                adapter_muti.setHeadImage(bitmap);
                cursor.close();
            }

        } else if (requestCode == 0) {//拍照
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null && data.getExtras().get("data") != null) {
                // Without an output URI, the camera intent returns only a small bitmap in the
                // "data" extra, and that bitmap becomes the head image.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                adapter_muti.setHeadImage(bitmap);
            }
        }
    }

    /**
     *  @description 显示分享弹窗
     *
     */
    public void showShare(int userid) {
         // A new dialog is built on every call, and it is shown only after the profile has loaded.
         sharePopupWindow = new DialogShare(this, this);
        if (userInfoBean != null) {
            // 1 shares the profile by its id with kind 2; any other value is passed as the id with
            // kind 1, which the inline note marks as a video. Both share buttons pass 1.
            if(userid==1){
                sharePopupWindow.setId(Integer.parseInt(userInfoBean.getId()),2);//1 视频，2 用户
            }else{
                sharePopupWindow.setId(userid,1);
            }
            sharePopupWindow.show();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pick_photo://相册选择照片
                // Without the photo menu, this case falls through to the avatar handling below.
                if (null != menuWindow) {
                    menuWindow.dismiss();
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    break;
                }
                // 没有选图菜单时按头像点击处理
            case R.id.iv_person_photo:
                // Your own photo opens your album, while another user's opens the photo popup
                // with a report button.
                if (userType == USERTYPE_SELF) {//自己个人页头像，跳转到自己的相册
                    Intent intent = new Intent(PersonalDataActivity.this, PersonPhotoActivity.class);
                    intent.putExtra(INTENT_TAG, userType);
                    startActivity(intent);

                } else {
                    if (userInfoBean == null) {
                        ToastUtils.showShort("加载失败，请重新进入");
                        return;
                    }
                    personalOtherPhotoPopWindow = new PersonalOtherPhotoPopWindow(PersonalDataActivity.this, userInfoBean, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getId() == R.id.bt_report) {
                                ToastUtils.showShort("举报成功，我们会尽快处理");
                                personalOtherPhotoPopWindow.dismiss();
                            }

                        }
                    });
                    personalOtherPhotoPopWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            // Request code 0 routes the result to the camera branch of onActivityResult.
            case R.id.btn_take_photo://拍照
                if (null != menuWindow) {
                    menuWindow.dismiss();
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
                }
                break;
            case R.id.image:
                // The photo-source menu opens only when PersmissUtils.hasPermission approves
                // needPermission.
                if (PersmissUtils.hasPermission(this, needPermission)) {
                    menuWindow = new SelectPicPopupWindow(this, this);
                    menuWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_commit:
                // Acts only when a video row is at the top, since the popups index the list with
                // mCurrentPosition - 1.
                if (mCurrentPosition > 0) {
                    showMorePop(mCurrentPosition, 2);
                }
                break;
            case R.id.iv_item_person_photo:
                List<VideoSimpleBean> list = adapter_muti.getmList();
                //吸顶条位置比数据下标大1
                if (mCurrentPosition > 0 && list != null) {
                    // Opens the video owner's page; a uid that is not a number is caught and
                    // nothing happens.
                    String userId = list.get(mCurrentPosition - 1).getUid();
                    try {
                        JumpUtils.jumptoPersonData(PersonalDataActivity.this,Integer.parseInt(userId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.iv_item_share://吸顶条的分享
            case R.id.iv_share://标题栏的分享
                showShare(1);
                break;
            case R.id.iv_love://点赞
                // The icon switches before the adapter's like or unlike call, and isLove "0" is
                // the only value that counts as not liked.
                if (adapter_muti.getmList() != null && mCurrentPosition > 0) {
                    VideoSimpleBean videoSimpleBean = adapter_muti.getmList().get(mCurrentPosition - 1);
                    String isLove = videoSimpleBean.getIsLove();
                    String videoid = videoSimpleBean.getId();
                    if ("0".equals(isLove)) {
                        iv_love.setImageDrawable(isLovedDrawable);
                        adapter_muti.addLoveVideo(videoid, mCurrentPosition);
                    } else {
                        adapter_muti.delLoveVideo(videoid, mCurrentPosition);
                        iv_love.setImageDrawable(unloveDrawable);
                    }

                }

                break;
            case R.id.iv_plus:
                // Only another user can be followed from the sticky bar; component 0 makes
                // setEditeProfile use the loaded profile's id.
                if (userType == USERTYPE_OTHER) {
                    setEditeProfile("+关注", 0);

                }

                break;
            case R.id.tv_guanzhu:
                // This follow view shows only a toast and sends no request.
                Toast.makeText(this, "关注", Toast.LENGTH_SHORT).show();
                break;
            case R.id.send_message:
                // A C2C chat opens with the profile's identifier; an empty identifier shows a
                // toast, and an unloaded profile does nothing.
                if (userInfoBean != null) {
                    String identifier = userInfoBean.getIdentifier();
                    if (!TextUtils.isEmpty(identifier)) {
                        ChatActivity.navToChat(PersonalDataActivity.this, identifier, TIMConversationType.C2C);
                    } else {
                        ToastUtils.showShort("该用户暂不支持");
                    }
                }

                break;
           case R.id.tv_signature:
               startActivity(new Intent(PersonalDataActivity.this,
                       EditProfileAcitivity.class));
               break;
            case R.id.tv_fans:
                startActivity(new Intent(PersonalDataActivity.this,
                        FansActivity.class));
                break;
            case R.id.tv_follows:
                startActivity(new Intent(PersonalDataActivity.this,
                        FollowActivity.class));
                break;
            default:
                break;


        }

    }

    /**
     * Passes its (position, sort) arguments as the popups' (sort, item) parameters; item 2 from
     * the sticky bar makes the popups read mCurrentPosition, while item 1 uses the given adapter
     * position.
     */
    public void showMorePop(int mCurrentPosition, int sort) {

        // Own page: list 0 gets the more popup, 1 the private-video popup, 2 the liked-video
        // popup; another user's page always gets the liked-video popup.
        if (userType == USERTYPE_SELF) {
            if (videoType == 0) {
                showOpenPopwindow(mCurrentPosition, sort);

            } else if (videoType == 1) {
                showPrivatePopwindow(mCurrentPosition, sort);

            } else if (videoType == 2) {
                showLovePopwindow(mCurrentPosition, sort);

            }
        } else if (userType == USERTYPE_OTHER) {
            showLovePopwindow(mCurrentPosition, sort);

        }
    }


    public void showOpenPopwindow(int sort, int item) {
        VideoSimpleBean videoSimpleBean = null;

        // Either way the adapter position is reduced by one to skip the header row.
        if(item == 1){
            videoSimpleBean = adapter_muti.getmList().get(sort - 1);
        }else{
            videoSimpleBean = adapter_muti.getmList().get(mCurrentPosition - 1);
        }
        LogUtil.d("zzg","positon==="+sort+"mCurrentPosition=="+mCurrentPosition);

        // Built from the video id of the chosen row and shown from the bottom of the main view.
        personMorePopWindow = new PersonMorePopWindow(this, videoSimpleBean.getId(), 0, 1);
        personMorePopWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    public void showPrivatePopwindow(int sort, int item) {
        VideoSimpleBean videoSimpleBean = null;
        if(item == 1){
            videoSimpleBean = adapter_muti.getmList().get(sort - 1);
        }else{
            videoSimpleBean = adapter_muti.getmList().get(mCurrentPosition - 1);
        }
        personOpenPopWindow = new PersonOpenPopWindow(this, videoSimpleBean);
        personOpenPopWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Picks the video the same way as showOpenPopwindow; if its owner's uid equals the stored
     * "userID", the private-video popup is shown instead, because blacklisting or reporting
     * oneself does not apply.
     */
    public void showLovePopwindow(int sort, int item) {
        VideoSimpleBean videoSimpleBean = null;
        if(item == 1){
            videoSimpleBean = adapter_muti.getmList().get(sort - 1);
        }else{
            videoSimpleBean = adapter_muti.getmList().get(mCurrentPosition - 1);
        }
        String uid = videoSimpleBean.getUid();
        if(uid.equals(SpUtil.getString(this,"userID",""))){
            showPrivatePopwindow(sort,item);
            return;
        }
        VideoSimpleBean wListBean = videoSimpleBean;
        personLovePopwindow = new PersonLovePopwindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Blacklists the video's owner; a non-numeric uid is caught, and the popup
                    // still closes.
                    case R.id.tv_black_list:
                        try {
                            AddRemoveBlackUtil.addBlack(Integer.parseInt(uid));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (personLovePopwindow != null) {
                            personLovePopwindow.dismiss();
                        }

                        break;
                    case R.id.tv_report:
                        // Closes this popup before opening the report popup for the same video.
                        personLovePopwindow.dismiss();
                        showReportPopwindow(wListBean);
                        break;
                }
            }

		},0);
        personLovePopwindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


    }

    public void showReportPopwindow(VideoSimpleBean wListBean) {
        personReportPopwindow = new PersonReportPopwindow(this, wListBean);
        personReportPopwindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Only VideoSimpleBean items open the video page; other item types are ignored.
     */
    @Override
    public void onItemClick(int position, Object object) {
        System.out.println("privateClick" + position);
        if(object instanceof VideoSimpleBean){
            VideoSimpleBean videoSimpleBean = (VideoSimpleBean) object;
            System.out.println("-----------------videoBean"+videoSimpleBean.getCreateTime());
            JumpUtils.jumpToVideoActivity(PersonalDataActivity.this, videoSimpleBean);
        }

    }

    @Override
    public void finish() {
        // Runs on every finish path, including the early finish in initValue, so the exit
        // animation always pairs with the entry one.
        overridePendingTransition(0, R.anim.slide_out_to_right);
        super.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so events stop reaching this page after it is
        // destroyed.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Empty text leaves the current title unchanged.
     */
    public void setTitle(String text) {
        if ((!TextUtils.isEmpty(text))) {
            tv_title.setText(text);
        }
    }

    /**
     * 编辑资料
     */
    public void setEditeProfile(String content, int component) {


        // On the own page this opens profile editing; otherwise it follows or unfollows the shown
        // user.
        if (userType ==USERTYPE_SELF) {
            startActivity(new Intent(PersonalDataActivity.this,
                    EditProfileAcitivity.class));
        } else {
            String followid = null;
            // An empty stored "userID" is treated as not logged in.
            String myid= SpUtil.getString(this,"userID","");
            if(myid.equals("")){
                ToastUtils.showShort("请先登录");
                return;
            }
            if (userInfoBean == null) {
                ToastUtils.showShort("加载失败，请重新进入");
                return;
            }
            // Component 0 targets the loaded profile's id; for any other value followid stays
            // null.
            if (component == 0) {
                followid = userInfoBean.getId();

            }
            // The "+关注" label sends a follow at once; any other label asks for confirmation before
            // unfollowing.
            if (content.equals(UNFOLLOW)) {
                addFollow(followid,myid,fromsource,1);
                Log.d("haveRP",""+userInfoBean.getHaveRP());
            } else {//停止关注
                String finalId = followid;
                // The confirm listener re-checks isShowing, so one dialog sends the unfollow
                // request at most once.
                popWindow = new MakeSurePopWindow(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(popWindow != null && popWindow.isShowing()){
                            popWindow.dismiss();
                            addFollow(finalId,myid,fromsource,2);
                        }
                    }
                }, "", "停止关注");

                popWindow.showAtLocation(findViewById(R.id.main), Gravity.CENTER,
                        0, 0);

            }
        }


    }

    /**
     *   加关注or取消关注
     * @param followingUid  加关注或者取消关系的id
     * @param followerUid   自己的id
     * @param fromSource    来源
     * @param fltype        1加关注，2取消关注
     */
    public void addFollow(String followingUid, String followerUid, int fromSource,final int fltype) {
        // Sends the target id, the own id, the source code and fltype (1 follow, 2 unfollow) as
        // one JSON body.
        HashMap hashMap = new HashMap();
        hashMap.put("followinguid", followingUid);
        hashMap.put("followeruid", followerUid);
        hashMap.put("fromsource", fromSource);
        hashMap.put("fltype", fltype);
        String jsonData = JsonUtil.toJson(hashMap);
        EasyHttpUtil.request(UrlConstants.ADD_FOLLWING, jsonData)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showNetError();
                    }

                    @Override
                    public void onSuccess(String response) {
                        System.out.println("followData"+response);
                        BaseBean bean = JsonUtil.parseJson(response, BaseBean.class);
                        if (NetResultUtil.isRequestOk(bean)) {
                            // On a successful follow, the adapter's button text, the red-packet
                            // check and favorStatus are updated; a failed response changes nothing
                            // but the log.
                            if(fltype==1){
                                adapter_muti.setEditeProText("已关注");
                                try {
                                    // haveRP is read from the follow response, not from the
                                    // profile; a JSON error skips the red-packet popup but
                                    // favorStatus is still set below.
                                    haveRP=new JSONObject(bean.getData()).getInt("haveRP");
                                    if(haveRP==1){

                                        // The red-packet data is parsed from "fireRedPacket" and
                                        // shown with the profile's nickname and photo.
                                        LuckMoneyBean.FireRedPacketBean fireRedPacket = JsonUtil.parseJson(new JSONObject(bean.getData()).getString("fireRedPacket"),
                                                LuckMoneyBean.FireRedPacketBean.class);
                                        RedWalletPopWindow redWalletPopWindow = new RedWalletPopWindow(PersonalDataActivity.this);
                                        redWalletPopWindow.setData(userInfoBean.getNickname(),userInfoBean.getPhoto(),fireRedPacket);
                                        redWalletPopWindow.showAtLocation(findViewById(R.id.main), Gravity.CENTER, 0, 0);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // favorStatus "1" makes suspendBar hide the sticky bar's follow
                                // button on list 2 the next time the bar is shown.
                                userInfoBean.setFavorStatus("1");
                                iv_plus.setVisibility(View.VISIBLE);

                            }else if(fltype==2){
                                // Unfollow resets the button text and favorStatus to "0".
                                adapter_muti.setEditeProText("+关注");
                                userInfoBean.setFavorStatus("0");
                                iv_plus.setVisibility(View.VISIBLE);
                            }
                        }
                        LogUtil.d("zzg","关注结果=="+fltype);

                    }
                });
    }

    /**
     * Kept in a field so its confirm listener can check that it is still showing before dismissing
     * it.
     */
    private MakeSurePopWindow popWindow;

    // Access modifier for EventBus subscriber method
    // must be public.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage message) {

        // REFRESHPERSONDATA scrolls back to the top and reloads the current video category;
        // REFRESHUSERPHOTO reloads only the profile.
        int eventType = message.getState();
        if(eventType== EventConstant.REFRESHPERSONDATA){
            // Scrolling to position 0 first puts the header back in view before the list is
            // replaced.
            recycleview.getRecyclerView().scrollToPosition(0);
            requestPersionalData(videoType, uid);
        }else if(eventType==EventConstant.REFRESHUSERPHOTO){
            requestUserInfor(uid);
        }

    }

}
