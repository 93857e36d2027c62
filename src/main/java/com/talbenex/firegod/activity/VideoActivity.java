/*
 * Shows one published work, either a looping video or a multi-image post, together with its
 * author, like and comment counts, comments and action menus. init reads the work from a
 * serialized VideoSimpleBean extra or from loose extras, binds the views, sizes the player and
 * cover from the source aspect ratio, then fills the screen from the bean or goes straight to the
 * network. The detail response from requsetVideoDetail then drives most of the screen. Shared
 * fields such as bean, workId, userId, loveStatus, loveFlag, isLike and the counters are written
 * by network callbacks and read by tap handlers. EventBus events update labels, navigate or finish
 * the screen.
 */
package com.talbenex.firegod.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.VideoCommentAdapter;
import com.talbenex.firegod.app.FireGodApplication;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.base.BaseVideoService;
import com.talbenex.firegod.bean.CommentBean;
import com.talbenex.firegod.bean.DetailBean;
import com.talbenex.firegod.bean.FileBean;
import com.talbenex.firegod.bean.LuckMoneyBean;
import com.talbenex.firegod.bean.TCBGMInfo;
import com.talbenex.firegod.bean.UserLineBean;
import com.talbenex.firegod.bean.VideoSimpleBean;
import com.talbenex.firegod.chat.interfaces.ChatView;
import com.talbenex.firegod.constants.SharePrefenceUtil;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.double_room.double_room_activity.DoubleRoomActivity;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.net.AddRemoveBlackUtil;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.CallSoundUtil;
import com.talbenex.firegod.util.ClickableNoLine;
import com.talbenex.firegod.util.DateUtils;
import com.talbenex.firegod.util.DensityUtils;
import com.talbenex.firegod.util.GLideLoadUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.JumpUtils;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.DialogShare;
import com.talbenex.firegod.widget.DialogUtils;
import com.talbenex.firegod.widget.GradationScrollView;
import com.talbenex.firegod.widget.MultipleImageView;
import com.talbenex.firegod.widget.MyBottomDialog;
import com.talbenex.firegod.widget.MyListView;
import com.talbenex.firegod.widget.PersonLovePopwindow;
import com.talbenex.firegod.widget.PersonMorePopWindow;
import com.talbenex.firegod.widget.PersonReportPopwindow;
import com.talbenex.firegod.widget.RedWalletPopWindow;
import com.talbenex.firegod.widget.RewardPopwindow;
import com.talbenex.firegod.widget.textutillib.RichTextView;
import com.talbenex.firegod.widget.textutillib.listener.SpanAtUserCallBack;
import com.talbenex.firegod.widget.textutillib.model.UserModel;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.widget.media.IjkVideoView;

/**
 * One activity serves as the tap listener for every wired view, as the scroll listener that fades
 * the title bar, as the bottom dialog's copy callback and as the chat view. Several of the
 * overridden callbacks have empty bodies, so those events have no effect here.
 */
public class VideoActivity extends BaseActivity implements View.OnClickListener, MyBottomDialog.MyDialogClickListener, GradationScrollView.ScrollViewListener, ChatView {

    protected final static float FLIP_DISTANCE = 50;
    protected StringBuffer mLogMsg = new StringBuffer("");
    /**
     * Request code that jumptoPersonData passes to startActivityForResult. onActivityResult
     * matches it and calls restartPlay.
     */
    public static final int JUMPTOPERSONALCODE = 100;
    private Button call;

    public void restartPlay() {

    }

    /**
     * Request code for the combined microphone and camera permission request made by the call
     * button. onRequestPermissionsResult checks for it before it reads the grant results.
     */
    private static final int REQUEST_AUDIO_RECORD = 0x09;
    private static final int REQUEST_CAMERA = 10;

    //关闭时不使用退出动画
    private boolean isNoanimion;
    private boolean finishEnter;
    private ImageView at_friend;
    private TextView tv_location;
    private LinearLayout ll_location;
    private TextView tv_work_time;
    private Drawable transparent;
    private String fileImg;
    private RichTextView tvUserName;
    private TextView tvAttention;
    private MyListView lvComment;
    private TextView tvLikeNum;
    private ImageView ivLove;
    private ImageView ivLove2;
    private ImageView ivBack;
    private ImageView ivCommit;
    private ImageView ivShare;
    private ImageView imageView;
    private ImageView ivPersonPhoto;
    private ImageView iv_red_walle_tip;
    private FrameLayout fl_video;
    private IjkVideoView ijk_videoView;
    private TextView commentNum;
    private GradationScrollView sv_video;
    private RelativeLayout rl_title;
    private LinearLayout ll_comment;
    /**
     * Height of the title bar, recorded once by the one-shot layout listener registered in
     * initView.
     */
    private int titleHeight;
    private TextView tv_say_comment;
    private EditText et_input_comment;
    private LinearLayout rlAttention;
    private RichTextView tv_user_desc_name;
    private String usertoken;
    /**
     * Logged-in user's id as stored in preferences. It is an empty string when no user is stored,
     * and initValue parses it into myId.
     */
    private String id = "";
    private String playUrl;
    private boolean flag = true;

    private VideoSimpleBean videoSimpleBean;

    /**
     * Id of the displayed work. initValue sets it from the extras or the bean, the detail response
     * replaces it with the server's id, and comments, likes, sharing and the reward popup all use
     * it. It stays 0 if no id could be parsed.
     */
    private int workId;
    IjkMediaPlayer mediaPlayer=null;
    /**
     * True while the heart is in its not-liked state, so the next heart tap likes the work.
     * loveAndFavorStatus sets it from the server's state and zan flips it after every tap.
     */
    private boolean isLike;
    /**
     * Screen size cached in preferences. Each defaults to 0 when nothing is stored, and that
     * default flows into every size derived below.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Source width and height of the media, truncated to ints. They come from the intent extras or
     * the bean.
     */
    private int widthFromFont;
    private int HeightFromFont;
    /**
     * On-screen size of the cover, the player frame and the multi-image view, computed in
     * initValue and possibly clamped in initVideoHeight.
     */
    private int ImageWidh,ImageHeight;
    private int miao;
    private TextView tv_broadCount;
    /**
     * Logged-in user's numeric id, or 0 when none is stored. It is compared with the work's uid to
     * tell the viewer's own work from other people's.
     */
    private int myId;
    /**
     * The FileType extra parsed to an int, or -1 when it is absent. Types 3 and 4 resize the
     * multi-image view, type 5 skips sizing the video frame, and types 3 and 4 also change how
     * JUMP_PERSONAL_INFO is handled.
     */
    private int changtuType;
    private UserLineBean userLineBean;
    UserLineBean lineBean;
    /**
     * True from onResume until onPause. Event handlers check it so that toasts and navigation
     * happen only while this screen is visible.
     */
    private boolean isActivityFont;
    private MultipleImageView multiple_image;
    /**
     * Images shown by the multi-image view. It is parsed from the work's fileurl JSON in the
     * detail response.
     */
    List<FileBean> fileList;
    List<CommentBean> commnentList;
    VideoCommentAdapter adapter;
    private MyBottomDialog myBottomDialog;
    /**
     * "1" means the viewer likes the work. initVideoHeight and onScrollChanged use it to choose
     * the heart icon. It is null on first entry until initAnimation, the detail response or
     * addLoveOrDelLove sets it.
     */
    private String loveStatus;

    /**
     * Sizes the cover, the multi-image view and the video frame to the values initValue computed,
     * picks the icon set for a tall or short player, and loads the cover. It then continues with
     * initAnimation when a bean was passed in, or with requsetVideoDetail when it was not. It
     * reads fields from both initValue and initView, so it must run after both.
     */
    private void initVideoHeight() {
        if (getIntent().getStringExtra("FileType") != null) {
            // A non-numeric FileType extra makes parseInt throw here.
            changtuType = Integer.parseInt(getIntent().getStringExtra("FileType"));
        } else {
            changtuType = -1;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // A player shorter than the screen sits under an opaque white title bar, and the bar stays
        // that way because no scroll listener is registered for short media.
        if (ImageHeight < screenHeight) {
            rl_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
        // Media as tall as the screen or taller is clamped to the screen height. Only in this case
        // does the scroll listener fade the title bar, and the icons switch to the set meant for
        // drawing over video. For example, a 1920-pixel screen and a computed height of 2400 give
        // 1920.
        if (ImageHeight >= screenHeight) {
            ImageHeight = screenHeight;
            sv_video.setScrollViewListener(this);
            ivCommit.setImageDrawable(getResources().getDrawable(R.mipmap.zs_zy_lbdotmore));
            ivShare.setImageDrawable(getResources().getDrawable(R.mipmap.zs_zy_lbdotshare));
            ivBack.setImageDrawable(getResources().getDrawable((R.mipmap.zs_zy_zydotreturn)));
        }
        // On first entry loveStatus is still null here, so the not-liked heart shows until
        // initAnimation or the detail response sets a state.
        if ("1".equals(loveStatus)) {
            ivLove.setImageDrawable(getResources().getDrawable(R.mipmap.zs_ze_qldotbar_like));
        } else {
            ivLove.setImageDrawable(getResources().getDrawable(R.mipmap.zs_zy_lbdotlike));
        }
        params.width = ImageWidh;
        params.height = ImageHeight;
        imageView.setLayoutParams(params);

        // The multi-image types 3 and 4 get exactly the same box as the player.
        if (changtuType == 4 || changtuType == 3) {
            FrameLayout.LayoutParams params_fl = (FrameLayout.LayoutParams) multiple_image.getLayoutParams();
            params_fl.width = ImageWidh;
            params_fl.height = ImageHeight;
            multiple_image.setLayoutParams(params_fl);
        }

        // Every type except 5 gets a video frame of the computed size. A frame shorter than the
        // screen is also pushed down by 50dp.
        if (changtuType != 5) {
            RelativeLayout.LayoutParams params_fl = (RelativeLayout.LayoutParams) fl_video.getLayoutParams();
            params_fl.width = ImageWidh;
            params_fl.height = ImageHeight;
            if (ImageHeight < screenHeight) {
                params_fl.topMargin = DensityUtils.dip2px(this, 50);
            }
            System.out.println("TestHeigt" + screenHeight + "@@@" + ImageWidh + "@@@" + ImageHeight);
            fl_video.setLayoutParams(params_fl);
        }
        GLideLoadUtil.loadVideoThump(this, fileImg, imageView, 0);
        // Loads the same cover a second time as the video view's background, so the player area
        // shows the image until video frames are drawn over it. It skips the memory cache and is
        // not animated.
        Glide.with(this).load(fileImg).thumbnail(0.5f).dontAnimate().skipMemoryCache(true).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                ijk_videoView.setBackground(resource);
            }
        });

        // Without a bean no local data can fill the screen, so the detail request is the only
        // source. With a bean, initAnimation draws first and then makes the same request.
        if (videoSimpleBean == null) {
            requsetVideoDetail();
        } else {
            initAnimation();
        }
    }

    /**
     * Gathers the inputs for the screen: the optional bean, the cached screen size, the viewer's
     * id and token, and the work's id, cover and source size, taken from the bean or from loose
     * extras. It ends by deriving the on-screen size.
     */
    private void initValue() {
        videoSimpleBean = (VideoSimpleBean) getIntent().getExtras().getSerializable("data");
        screenWidth = SpUtil.getInt(getApplicationContext(), "screenwidth", 0);
        screenHeight = SpUtil.getInt(getApplicationContext(), "screenheight", 0);
        id = SpUtil.getString(this, "userID", "");
        if (!TextUtils.isEmpty(id)) {
            myId = Integer.parseInt(id);
        } else {
            myId = 0;
        }
        usertoken = SpUtil.getString(this, "token", "");
        if (videoSimpleBean == null) {
            workId = getIntent().getIntExtra("workid", 0);
            fileImg = getIntent().getStringExtra("fileimg");
            // In the extras path, the width and height extras must be numeric strings. Decimals
            // are accepted and truncated, so "720.5" becomes 720.
            widthFromFont = (int) Float.parseFloat(getIntent().getStringExtra("width"));
            HeightFromFont = (int) Float.parseFloat(getIntent().getStringExtra("height"));
        } else {
            if (videoSimpleBean != null) {
                // If the bean lacks either dimension, the size, cover and workId keep their
                // defaults (0, null and 0). That leads to the full-screen fallback below, and
                // getComment later reads the id from the bean instead.
                if (videoSimpleBean.getWidth() != null && videoSimpleBean.getHeight() != null) {
                    widthFromFont = (int) Float.parseFloat(videoSimpleBean.getWidth());
                    HeightFromFont = (int) Float.parseFloat(videoSimpleBean.getHeight());
                    fileImg = videoSimpleBean.getImg();
                    try {
                        // A non-numeric bean id is only logged and leaves workId at 0.
                        workId = Integer.parseInt(videoSimpleBean.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("zzg", "视频播放id------" + videoSimpleBean.getId());
                    }
                }
            }
        }
        // When either source dimension is 0, the player and cover default to the full screen size.
        if (widthFromFont == 0 || HeightFromFont == 0) {
            LogUtil.e("zzg", "视频宽高为0------默认全屏");
            ImageWidh = screenWidth;
            ImageHeight = screenHeight;
        } else {
            // The width fills the screen and the height keeps the source aspect ratio. Multiplying
            // before dividing keeps integer precision: a 1080-wide screen and a 720x1280 source
            // give 1080*1280/720 = 1920.
            ImageWidh = screenWidth;
            ImageHeight = (screenWidth * HeightFromFont) / widthFromFont;
        }


    }

    /**
     * Posts the work id and page source to the detail endpoint and, on an OK result, stores the
     * response in bean. A deleted work shows only a dialog, and file type 11 hands the raw data to
     * another activity while this one stays open. Any other type refreshes ids, counters, the
     * description, playback, comments, the image carousel and the call button, in that order.
     * initVideoHeight or initAnimation calls it once per init.
     */
    public void requsetVideoDetail() {
        Map<String, Object> param = new HashMap<>();
        param.put("id", workId);
        // pageSource comes from the "type" extra, defaulting to 0, and replaces the field's
        // initial -1 before it is sent.
        pageSource = getIntent().getIntExtra("type", 0);

        param.put("pageSource", pageSource);
        System.out.println("作品详情请求列表" + JsonUtil.toJson(param));
        EasyHttpUtil.request(UrlConstants.GET_DETAIL, JsonUtil.toJson(param)).execute(
                new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        System.out.println("infomation:" + s);
                        System.out.println("作品详情" + s);
                        BaseBean result = JsonUtil.parseJson(s, BaseBean.class);
                        if (NetResultUtil.isRequestOk(result)) {
                            String data = result.getData();
                            // Tap handlers test bean for null, and the call button is wired only
                            // by getUserInfo after this assignment. Until this request succeeds,
                            // the menu, red packet and call actions do nothing.
                            bean = JsonUtil.parseJson(data, DetailBean.class);
                            DetailBean.WorkBean workBean = bean.getWork();
                            if (workBean.getDel() == 1) {
                                DialogUtils.showDeletVideoStatus(VideoActivity.this);
                            } else {
                                // Type 11 receives the whole data string as an extra. This
                                // activity is not finished, so it stays below the new one.
                                if(workBean.getFileType() == 11){
                                    Intent intent = new Intent(VideoActivity.this, LiveTestActivity.class);
                                    intent.putExtra("LiveTest",data);
                                    startActivity(intent);
                                }else{
                                    // The server's id and uid replace the local values. userId is
                                    // the author that follow, call, comment and profile taps act
                                    // on.
                                    workId = workBean.getId();
                                    userId = workBean.getUid();
                                    int broadCount = workBean.getBroadcount();
                                    // The play counter never shows zero. A server count of 0 is
                                    // displayed as 1.
                                    if (broadCount == 0) {
                                        broadCount = 1;
                                    }
                                    tv_broadCount.setText(broadCount + "次播放");
                                    loveAndFavorStatus(bean.getFavorStatus(), bean.getLoveStatus(), bean.getHaveRP(), bean.getReceivedRP());
                                    if (bean.getAddr() != null) {
                                        tv_location.setText("" + bean.getAddr().getName());
                                    } else {
                                        ll_location.setVisibility(View.GONE);
                                    }
                                    // Seeds the like counter that addLoveOrDelLove later moves up
                                    // or down by one.
                                    likeNumCount = bean.getWork().getFaverCount();
                                    tvLikeNum.setText(bean.getWork().getFaverCount() + "喜欢");
                                    commentNum.setText(bean.getWork().getCommentCount() + "评论");
                                    loadUserIcon(bean.getWork().getPhoto());
                                    //处理点赞
                                    loveStatus = bean.getLoveStatus() + "";
                                    // loveFlag mirrors the server's like state. While it is true,
                                    // the end of zanAnmin sends no like request, so double-tapping
                                    // a work that is already liked does not like it again.
                                    if (loveStatus.equals("1")) {
                                        loveFlag = true;
                                    } else {
                                        loveFlag = false;
                                    }

                                    // The description is either JSON with "content" and "ulist"
                                    // keys or plain text. Either way it is prefixed with the
                                    // nickname and a colon, so a nickname "nick" and content "hi"
                                    // give "nick:hi". An empty or absent description is appended
                                    // as it is.
                                    String desc = "";
                                    if (!TextUtils.isEmpty(bean.getWork().getDescription())) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(bean.getWork().getDescription());
                                            desc = jsonObject.getString("content");
                                            desc = bean.getWork().getNickName() + ":" + desc;
                                        } catch (Exception e) {
                                            desc = bean.getWork().getNickName() + ":" + bean.getWork().getDescription();
                                        }
                                    } else {
                                        desc = bean.getWork().getNickName() + ":" + bean.getWork().getDescription();
                                    }
                                    try {
                                        // The span covers the nickname plus its colon: for
                                        // "nick:hi", split(":")[0] is "nick", so the span runs
                                        // from 0 to 5.
                                        SpannableString sp = new SpannableString(desc);
                                        ForegroundColorSpan linkSpan = new ForegroundColorSpan(Color.parseColor("#3366FF"));
                                        if (desc.length() > 0) {
                                            sp.setSpan(new ClickableNoLine() {
                                                @Override
                                                public void onClick(View widget) {
                                                    if (TextUtils.isEmpty(usertoken)){
                                                        JumpUtils.jumpToLogin(VideoActivity.this);
                                                    }else {
                                                        jumptoPersonData(userId);
                                                    }
                                                }
                                            }, 0, desc.split(":")[0].length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//点击事件对应的文字,后面处理点击事件的对象Selectable
                                            sp.setSpan(linkSpan, 0, desc.split(":")[0].length() + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }

                                        // Parses "ulist" again from the raw description. A
                                        // plain-text description throws here, and the catch below
                                        // then skips the mention setup and the rest of this block,
                                        // including the name and text labels.
                                        List<Map> list = JSON.parseArray(new JSONObject(bean.getWork().getDescription()).getJSONArray("ulist").toString(), Map.class);
                                        List<UserModel> userIdlist = new ArrayList<>();
                                        // Each ulist entry maps a user id to a name. Every pair
                                        // becomes a UserModel so the rich text can make those
                                        // mentions tappable.
                                        for (int i = 0; i < list.size(); i++) {
                                            Map mapTest = list.get(i);
                                            for (Object mapKey : mapTest.keySet()) {
                                                Object mapValue = mapTest.get(mapKey);
                                                System.out.println("mapKey" + mapKey);
                                                System.out.println("mapValue" + mapValue);
                                                userIdlist.add(new UserModel(mapValue + "", mapKey + ""));
                                            }
                                        }
                                        String name = "";
                                        // The text after the first colon is rejoined without its
                                        // colons: "nick:a:b" splits into ["nick","a","b"], the
                                        // label gets "nick:" and the rich text gets "ab".
                                        String[] splitName = desc.split(":");
                                        if (splitName.length >= 2) {
                                            tv_user_desc_name.setText(splitName[0] + ":");
                                            for (int j = 1; j < desc.split(":").length; j++) {
                                                name = name + desc.split(":")[j];
                                            }
                                            tvUserName.setRichText(name, userIdlist, null);
                                        } else {
                                            tvUserName.setRichText(desc);
                                            tvUserName.setTextColor(getResources().getColor(R.color.top_and_at_color));
                                            tvUserName.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    jumptoPersonData(bean.getWork().getUid());

                                                }
                                            });
                                        }
                                        System.out.println("videoActivityDesc" + bean.getWork().getUid() + desc);

                                        // A tapped mention parses that user's id and opens their
                                        // profile. A non-numeric id makes parseInt throw inside
                                        // the click.
                                        tvUserName.setSpanAtUserCallBackListener(new SpanAtUserCallBack() {
                                            @Override
                                            public void onClick(View textView, UserModel userModel) {
                                                int userid = Integer.parseInt(userModel.getUser_id());
                                                jumptoPersonData(userid);
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Clickable spans receive taps only when a LinkMovementMethod
                                    // is set on the view.
                                    tvUserName.setMovementMethod(LinkMovementMethod.getInstance());
                                    // The viewer's own work hides the follow button and the
                                    // red-packet tip, whatever loveAndFavorStatus set earlier.
                                    if(userId == myId){//是传说者自己
                                        tvAttention.setVisibility(View.INVISIBLE);
                                        iv_red_walle_tip.setVisibility(View.GONE);
                                        rlAttention.setBackgroundColor(getResources().getColor(R.color.transparent));
                                    }
                                    // Only the no-bean path starts playback here, because the bean
                                    // path already did it in initAnimation. Only file type 1 is
                                    // played.
                                    if(videoSimpleBean == null){
                                        try{
                                            String playUrl = bean.getWork().getFileurl();
                                            int fileType = bean.getWork().getFileType();
                                            if (fileType == 1){
                                                startPlayRtmp(playUrl);
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                    }
                                    System.currentTimeMillis();
                                    getComment();
                                    addComment();

                                    // Types 3, 4 and 5 hide the player and cover and show the
                                    // multi-image view instead. The view gets the parsed images,
                                    // the work's background music with duration 0, and this
                                    // activity.
                                    if(bean.getWork().getFileType() == 3 || bean.getWork().getFileType() == 5||bean.getWork().getFileType() == 4){
                                        try{
                                            ijk_videoView.setVisibility(View.GONE);
                                            imageView.setVisibility(View.GONE);
                                            multiple_image.setVisibility(View.VISIBLE);
                                            System.out.println("fileInfomation"+bean.getWork().getFileurl());
                                            // 解析Json
                                            fileList = JsonUtil.parseArray(bean.getWork().getFileurl(), FileBean.class);

                                            multiple_image.setType(bean.getWork().getFileType());
                                            multiple_image.setData(fileList);
                                            TCBGMInfo tcbgmInfo = new TCBGMInfo();
                                            tcbgmInfo.setPath(bean.getWork().getBackMusicUrl());
                                            tcbgmInfo.setDuration(0);
                                            tcbgmInfo.setSingerName(bean.getWork().getBackMusicName());
                                            multiple_image.setBgm(tcbgmInfo);
                                            multiple_image.setActivity(VideoActivity.this);

                                            if(bean.getWork().getFileType() == 4){
                                                multiple_image.setTag(1);
                                            }
                                        }catch (Exception e){
                                            // If bean parsing fails, the image list is rebuilt by
                                            // reading width, height and fileUrl from each entry and
                                            // shown; a list that parsed was shown already.
                                            try{
                                                JSONArray imageList = new JSONArray(bean.getWork().getFileurl());
                                                boolean shown = fileList != null;
                                                fileList = new ArrayList<>();
                                                for (int i = 0; i <imageList.length(); i ++) {
                                                    JSONObject image = imageList.getJSONObject(i);
                                                    String width = image.optString("width");
                                                    String fileUrl = image.optString("fileUrl");
                                                    String height = image.optString("height");
                                                    float newWith = Float.parseFloat(width);
                                                    float newheight = Float.parseFloat(height);
                                                    FileBean fileObjiect = new FileBean();
                                                    fileObjiect.setWidth(newWith);
                                                    fileObjiect.setHeight(newheight);
                                                    fileObjiect.setFileUrl(fileUrl);
                                                    fileList.add(fileObjiect);
                                                }
                                                if (!shown) {
                                                    multiple_image.setType(bean.getWork().getFileType());
                                                    multiple_image.setData(fileList);
                                                }
                                            }catch (JSONException e1){
                                                e1.printStackTrace();
                                            }
                                            e.printStackTrace();
                                        }
                                    }
                                    // Runs last because it reads bean to decide whether the call
                                    // button appears.
                                    getUserInfo();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        System.out.println("作品详情" + e.getMessage());
                        e.printStackTrace();
                    }
                }
        );
    }

    /**
     * Circle-crops the avatar and caches every variant on disk. Loading through the application
     * context ties the request to the app's lifetime rather than this activity's.
     */
    private void loadUserIcon(String photo) {
        Glide.with(getApplicationContext()).load(photo).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                thumbnail(0.5f)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(ivPersonPhoto);
    }

    //点赞状态和关注状态
    private void loveAndFavorStatus(int favorStatus, int loveStatus, int HaveRP, int receivedRP) {
        // Applies the server's like, follow and red-packet flags. A like state of 0 shows the
        // not-liked heart and sets isLike so the next heart tap likes. Any other value shows the
        // liked heart.
        LogUtil.d("LoveStatus", loveStatus + "");
        //点赞状态
        if (loveStatus == 0) {
            try {
                // Picks the not-liked heart style by comparing the player's current laid-out
                // height with the screen height.
                if (ijk_videoView.getHeight() >= screenHeight) {
                    ivLove.setImageDrawable(getResources().getDrawable(R.mipmap.zs_zy_lbdotlike));
                } else {
                    ivLove.setImageDrawable(getResources().getDrawable(R.mipmap.zs_zy_yfdotbar_like));
                }
                isLike = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ivLove.setImageDrawable(getResources().getDrawable(R.mipmap.zs_ze_qldotbar_like));
            isLike = false;
        }
        //关注状态
        if (favorStatus == 0) {
            tvAttention.setVisibility(View.VISIBLE);
        } else {
            tvAttention.setVisibility(View.INVISIBLE);
            rlAttention.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        //判断是否需要领取红包
        if (HaveRP == 1) {
            // A pending red packet always shows its tip. Taps on the tip are wired only when the
            // viewer already follows the author, so non-followers see it but tapping does nothing.
            iv_red_walle_tip.setVisibility(View.VISIBLE);//显示红包
            if (favorStatus != 0) {   //关注之后才能领
                iv_red_walle_tip.setOnClickListener(this);
            }
        } else {
            iv_red_walle_tip.setVisibility(View.GONE);
        }

    }


    /**
     * Gives the adapter the comment input, the send text and the bottom dialog, then requests page
     * 1 with 10 comments for workId and rebinds the list. It is also called after each posted
     * comment to refresh the list.
     */
    public void getComment() {
        adapter.setEditText(et_input_comment, tv_say_comment, this);
        adapter.setDialog(myBottomDialog);
        addComment();
        Map<String, Object> param = new HashMap<>();
        // Falls back to the bean's id when initValue could not set workId.
        if (workId == 0) {
            workId = Integer.parseInt(videoSimpleBean.getId());
        }
        LogUtil.d("workId", workId + "-");
        param.put("workid", workId);
        param.put("page", 1);
        param.put("pagesize", 10);
        EasyHttpUtil.request(UrlConstants.GET_COMMENT, JsonUtil.toJson(param)).execute(
                new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        BaseBean result = JsonUtil.parseJson(s, BaseBean.class);
                        if (NetResultUtil.isRequestOk(result)) {
                            LogUtil.d("commentList", result.getData());
                            commnentList = JsonUtil.parseArray(result.getData(), CommentBean.class);
                            adapter.setData(commnentList);
                            // Resetting the adapter on every refresh redraws the list from the
                            // top.
                            lvComment.setAdapter(adapter);
                            // More than five comments adds the footer view. The footer count check
                            // keeps later refreshes from stacking extra footers. For example, 6
                            // comments add one footer, and the next refresh adds none.
                            if (commnentList.size() > 5) {
                                View footView = View.inflate(VideoActivity.this, R.layout.item_last, null);
                                if (lvComment.getFooterViewsCount() == 0) {
                                    lvComment.addFooterView(footView);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        e.printStackTrace();
                    }
                }
        );
    }

    /**
     * Makes the send text visible and routes its taps to onClick.
     */
    private void addComment() {
        tv_say_comment.setVisibility(View.VISIBLE);
        tv_say_comment.setOnClickListener(this);
    }

    /**
     * rtmp直播
     *
     * @param url
     */
    private void startPlayRtmp(String url) {
        // Resolves the stored file field to a playable URL through JsonUtil.parseVideoUrl and
        // hands it to the video view. The listeners below hide the cover, loop the video and start
        // it as soon as it is prepared.
        System.out.println(url + "playUrl");
        playUrl = JsonUtil.parseVideoUrl(url);
        ijk_videoView.setVideoURI(Uri.parse(playUrl));
        ijk_videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                // Info code 10007, received while the cover is still visible, hides the cover.
                // Returning false leaves the event unconsumed.
                if (i == 10007 && imageView.getVisibility() == View.VISIBLE) {
                    imageView.setVisibility(View.GONE);
                }
                return false;
            }
        });
        ijk_videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // On completion the video seeks to 0 and starts again, so it loops until it is
                // paused or stopped.
                ijk_videoView.seekTo(0);
                ijk_videoView.start();
            }
        });
        ijk_videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                ijk_videoView.start();
            }
        });
    }

    /**
     * Results arrive in the order onClick requested them, microphone first and camera second. A
     * microphone denial is reported first, then a camera denial, and only when both are granted
     * does sendCall run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_AUDIO_RECORD) {

            int resultAudio = grantResults[0];
            int resultCamera = grantResults[1];
            if (resultAudio == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showShort("麦克风权限获取失败，请到设置开启");
            } else {
                if (resultCamera == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.showShort("相机权限获取失败，请到设置开启");
                } else {
                    sendCall();
                }
            }

        }
    }


    /**
     * Latest detail response. It stays null until requsetVideoDetail succeeds, and sendCall,
     * receiveRp and the popups read the author's data from it.
     */
    private DetailBean bean;
    /**
     * Author's IM identifier. sendCall copies it here so the dialog's click listener can pass it
     * on.
     */
    String identify = "";

    /**
     * Dispatches taps on every wired view. Most branches first send a logged-out user, one with an
     * empty stored token, to the login screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A call needs both the microphone and camera permissions. If either is missing, both
            // are requested together, and onRequestPermissionsResult continues from there.
            case R.id.call:
                int cameraPermissionCheck = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.RECORD_AUDIO);
                boolean audio_premission_success;
                boolean camera_premission_success;
                if (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED) {
                    audio_premission_success = true;
                } else {
                    audio_premission_success = false;
                }
                cameraPermissionCheck = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA);
                if (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED) {
                    camera_premission_success = true;
                } else {
                    camera_premission_success = false;
                }
                if (camera_premission_success && audio_premission_success) {// 有权限
                    sendCall();
                } else {//没有权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, REQUEST_AUDIO_RECORD);
                }
                break;
            case R.id.iv_at:
                if (TextUtils.isEmpty(usertoken)) {
                    JumpUtils.jumpToLogin(this);
                } else {
                    Intent intent = new Intent(this, FollowActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 105);
                }
                break;
            case R.id.fl_video:
                if (TextUtils.isEmpty(usertoken)) {
                    JumpUtils.jumpToLogin(this);
                } else {
                    // Detects a double tap: two taps less than 300 ms apart play the like
                    // animation. Both timestamps are then reset to 0, so taps at 1000 and 1200 ms
                    // like the work, and a third tap at 1300 ms starts a new pair.
                    mLastTime = mCurTime;
                    mCurTime = System.currentTimeMillis();
                    if (mCurTime - mLastTime < 300) {
                        mCurTime = 0;
                        mLastTime = 0;
                        zanAnmin();
                    }
                }
                break;
            case R.id.tv_say_comment:
                if (TextUtils.isEmpty(usertoken)) {
                    JumpUtils.jumpToLogin(this);
                } else {
                    String content = et_input_comment.getText().toString();
                    // Whitespace-only input is ignored before the keyboard is hidden or anything
                    // is sent.
                    if(TextUtils.isEmpty(content.trim())){
                        return;
                    }
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_input_comment.getWindowToken(), 0);
                    //设置数据请求
                    et_input_comment.setFocusable(true);
                    et_input_comment.setFocusableInTouchMode(true);
                    et_input_comment.clearFocus();
                    if (content != null && !"".equals(content)) {
                        if (myId != -1) {
                            Map<String, Object> param = new HashMap<>();
                            param.put("workid", workId);
                            param.put("commenteduid", userId);
                            param.put("type", 1);
                            param.put("uid", myId);
                            // Each user picked through the mention screen becomes a map from user
                            // id to name, with the first character of the stored name dropped.
                            List<Map<String, String>> list = new ArrayList<>();
                            if (selectlist != null) {
                                for (int i = 0; i < selectlist.size(); i++) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put(selectlist.get(i).getUser_id(), selectlist.get(i).getUser_name().substring(1));
                                    list.add(map);
                                }
                            }
                            // The content field is itself a JSON string holding the mention list
                            // and the text. JSONObject.quote escapes quotes and backslashes, so
                            // input like hi "x" is embedded as "hi \"x\"".
                            param.put("content", "{\"ulist\":" + JsonUtil.toJson(list) + ",\"content\":" + JSONObject.quote(et_input_comment.getText().toString()) + "}");

                            EasyHttpUtil.request(UrlConstants.ADD_COMMENT, JsonUtil.toJson(param)).execute(
                                    new SimpleCallBack<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            LogUtil.d("commentsend", s);
                                            BaseBean result = JsonUtil.parseJson(s, BaseBean.class);
                                            if (NetResultUtil.isRequestOk(result)) {
                                                //评论成功
                                                commentNumCount++;
                                                // Event 2020 carries the increased comment count,
                                                // and getDataForEvent writes it to the comment
                                                // label. The input is then cleared and the list is
                                                // fetched again.
                                                EventMessage message = new EventMessage(2020, commentNumCount);
                                                EventBus.getDefault().post(message);

                                                et_input_comment.setText("");
                                                getComment();

                                            }
                                        }

                                        @Override
                                        public void onError(ApiException e) {
                                            e.printStackTrace();
                                        }
                                    }
                            );
                        }
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_user_desc_name:
                if (TextUtils.isEmpty(usertoken)) {
                    JumpUtils.jumpToLogin(this);
                } else {
                    jumptoPersonData(userId);

                }
                break;
            case R.id.iv_love:
                if (TextUtils.isEmpty(usertoken)) {
                    JumpUtils.jumpToLogin(this);
                } else {
                    zan();
                }
                break;
            case R.id.iv_red_walle_tip:
                // The red-packet request needs the author's uid from the detail response, so taps
                // before that response arrives are ignored.
                if (bean != null) {
                    receiveRp();
                }
                break;
            case R.id.iv_commit:
                if (TextUtils.isEmpty(usertoken)) {
                    JumpUtils.jumpToLogin(this);
                } else {
                    if (bean != null) {
                        // The viewer's own work opens the management popup. Anyone else's opens
                        // the menu with report, blacklist, reward and fewer-like-this.
                        if (userId == myId) {
                            showOpenPopwindow("" + bean.getWork().getId());
                        } else {
                            showOtherVideoPopwindow();
                        }
                    }
                }
                break;
            case R.id.iv_share:
                if (TextUtils.isEmpty(usertoken)) {
                    JumpUtils.jumpToLogin(this);
                } else {
                    showShare();
                }
                break;
            case R.id.tv_attention:
                if (TextUtils.isEmpty(usertoken)) {
                    JumpUtils.jumpToLogin(this);
                } else {
                    // Hides the follow button and tip before the request is sent. A failed request
                    // leaves them hidden.
                    tvAttention.setVisibility(View.INVISIBLE);
                    iv_red_walle_tip.setVisibility(View.GONE);
                    rlAttention.setBackgroundColor(getResources().getColor(R.color.transparent));
                    addAndCancelFollow(1, "加关注成功");
                }
                break;
            case R.id.iv_person_photo:
                if (TextUtils.isEmpty(usertoken)) {
                    JumpUtils.jumpToLogin(this);
                } else {
                    jumptoPersonData(userId);
                }
                break;

        }
    }


    /**
     * Shows a confirm dialog with the author's star level and per-minute price. On confirm it
     * opens the call room with the author's identifiers and work details, then plays the call
     * sound. It is only reachable after the detail response, because getUserInfo wires the call
     * button.
     */
    private void sendCall() {
        identify = bean.getIdentifier();
        final DetailBean.WorkBean work = bean.getWork();
        if (work == null) {
            ToastUtils.showShort("信息获取失败，请重试");
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("是否立即通话")
                    .setMessage(bean.getWork().getStarlevel() + "星主播每分钟" + bean.getWork().getPaynum() + "八卦币")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(VideoActivity.this, DoubleRoomActivity.class);
                            intent.putExtra("id", identify);
                            intent.putExtra("nickName", SpUtil.getString(VideoActivity.this, "nickname", ""));
                            intent.putExtra("photo", SpUtil.getString(VideoActivity.this, "photo", ""));
                            intent.putExtra("img", work.getImg());
                            intent.putExtra("photo", work.getPhoto());
                            intent.putExtra("myNi", work.getNickName());
                            intent.putExtra("msgUserId", bean.getIdentifier());
                            intent.putExtra("PayNum", work.getPaynum() + "");
                            intent.putExtra("userId", work.getUid());
                            startActivity(intent);
                            CallSoundUtil.getInstance(FireGodApplication.getContext()).call();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }

    }

    /**
     * Handles a heart tap. When isLike is set it plays the like animation, which sends the like at
     * its end. Otherwise it restores the not-liked heart and sends an unlike at once.
     */
    private void zan() {
        //动画
        if (isLike) {
            zanAnmin();
        } else {
            //取消点赞
            if (ijk_videoView.getHeight() >= screenHeight) {
                // The not-liked heart has two styles, chosen by whether the player is as tall as
                // the screen, matching loveAndFavorStatus.
                ivLove.setImageDrawable(getResources().getDrawable(R.mipmap.zs_zy_lbdotlike));
            } else {
                ivLove.setImageDrawable(getResources().getDrawable(R.mipmap.zs_zy_yfdotbar_like));
            }
            addLoveOrDelLove(workId, false);
        }
        // Flipping after every tap makes successive heart taps alternate between like and unlike,
        // regardless of the server's reply.
        if (isLike) {
            isLike = false;
        } else {
            isLike = true;
        }
    }

    /**
     * Asks the server for the author's red packet. When the reply's haveRP is 1, it shows the
     * packet popup centred on the main view and hides the tip.
     */
    public void receiveRp() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", bean.getWork().getUid());
        String jsonParam = JsonUtil.toJson(params);
        EasyHttpUtil.request(UrlConstants.RECEIVEREDPACKET, jsonParam).execute(
                new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showNetError();
                    }

                    @Override
                    public void onSuccess(String s) {
                        BaseBean result = JsonUtil.parseJson(s, BaseBean.class);
                        if (NetResultUtil.isRequestOk(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result.getData());
                                int haveRp = jsonObject.getInt("haveRP");
                                if (haveRp == 1) {
                                    Log.e("zzg", "关注显示红包页面--");
                                    String mFireRedPacket = new JSONObject(result.getData()).getString("fireRedPacket");
                                    // This local bean holds only the packet, so the author's
                                    // nickname and photo are read through VideoActivity.this.bean.
                                    LuckMoneyBean.FireRedPacketBean bean = JsonUtil.parseJson(mFireRedPacket, LuckMoneyBean.FireRedPacketBean.class);
                                    RedWalletPopWindow redWalletPopWindow = new RedWalletPopWindow(VideoActivity.this);
                                    redWalletPopWindow.setData(VideoActivity.this.bean.getWork().getNickName(), VideoActivity.this.bean.getWork().getPhoto(), bean);
                                    redWalletPopWindow.showAtLocation(findViewById(R.id.main), Gravity.CENTER, 0, 0);
                                    iv_red_walle_tip.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
        );
    }


    /**
     * Follows the author when fltype is 1 (follow button) and unfollows when it is 2 (unFollow).
     * On an OK result it may show a red-packet popup and then stores the new follow state through
     * SharePrefenceUtil. A failure is only printed.
     */
    private void addAndCancelFollow(final int fltype, final String hintMessage) {
        Map<String, Object> param = new HashMap<>();
        param.put("followinguid", userId);
        param.put("followeruid", myId);
        param.put("fromsource", 3);
        param.put("fltype", fltype);
        EasyHttpUtil.request(UrlConstants.ADD_FOLLWING, JsonUtil.toJson(param)).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.d("follow", s);
                BaseBean result = JsonUtil.parseJson(s, BaseBean.class);
                if (NetResultUtil.isRequestOk(result)) {
                    String data = result.getData();
                    LuckMoneyBean bean = JsonUtil.parseJson(data, LuckMoneyBean.class);
                    // Following can unlock a packet. The popup receives both the packet data and
                    // the work details.
                    if (bean.getHaveRP() == 1) {
                        RedWalletPopWindow redWalletPopWindow = new RedWalletPopWindow(VideoActivity.this);
                        redWalletPopWindow.setData(bean, VideoActivity.this.bean);
                        redWalletPopWindow.showAtLocation(findViewById(R.id.rl_parent), Gravity.CENTER, 0, 0);
                    }
                    SharePrefenceUtil.saveLoveOrFollowStatus(VideoActivity.this, "", "" + fltype);
                }
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Like counter, seeded from the bean or the detail response and changed by one after each like
     * or unlike request.
     */
    private int likeNumCount = 0;
    /**
     * Comment counter, seeded only from the bean and increased after each posted comment.
     */
    private int commentNumCount = 0;

    /**
     * Sets loveStatus and loveFlag locally before the request, so the icons and the double-tap
     * check change at once. It then posts event 2010 with likeNumCount, sends a like or unlike for
     * the work and, on a reply whose status is not 0, moves the counter by one: 5 likes become 6
     * after a like.
     */
    private void addLoveOrDelLove(int workId, boolean loveStatus) {
        String url;
        if (loveStatus) {
            url = UrlConstants.LOVE;
            this.loveStatus = "1";
            loveFlag = true;
        } else {
            System.out.println("loveStatusFlag" + loveFlag);
            url = UrlConstants.DEL_LOVE;
            this.loveStatus = "0";
            loveFlag = false;
        }
        // A final copy lets the anonymous callback know which direction to move the counter.
        final boolean finalLoveStatus = loveStatus;
        Map<String, Object> param = new HashMap<>();
        EventMessage eventMessage = new EventMessage(2010, likeNumCount);
        EventBus.getDefault().post(eventMessage);
        param.put("workid", workId);
        EasyHttpUtil.request(url, JsonUtil.toJson(param)).execute(
                new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        System.out.println("loveStatus" + s);
                        BaseBean result = JsonUtil.parseJson(s, BaseBean.class);
                        if (result.getStatus() != 0) {
                            if (finalLoveStatus) {
                                likeNumCount++;
                            } else {
                                likeNumCount--;
                            }
                            tvLikeNum.setText(likeNumCount + "喜欢");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        e.printStackTrace();
                    }
                }
        );
    }

    private DialogShare sharePopupWindow;


    /**
     * Builds a new share dialog for each tap, set to this work's id with type 1.
     */
    public void showShare() {
        sharePopupWindow = new DialogShare(this, this);
        sharePopupWindow.setId(workId, 1);
        sharePopupWindow.show();
    }

    /**
     * Local like state, kept in line with loveStatus. While it is true, zanAnmin sends no like
     * request.
     */
    private boolean loveFlag = false;

    /**
     * Shows the liked heart at once and plays the scale animation on the overlay heart. When the
     * animation ends it hides the overlay and sends a like only if the work is not already liked.
     * Both the heart tap and the double tap on the video use it.
     */
    public void zanAnmin() {
        System.out.println("-----");
        ivLove.setImageDrawable(getResources().getDrawable(R.mipmap.zs_ze_qldotbar_like));
        Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_zan);
        ivLove2.setVisibility(View.VISIBLE);
        ivLove2.startAnimation(scaleAnimation);
        // Setting the listener right after starting the animation still catches its end, because
        // the animation runs on later frames.
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivLove2.setVisibility(View.GONE);
                System.out.println("loveStatusFlag" + loveFlag);

                // Because of this check, double-tapping an already-liked work replays the
                // animation without sending a request.
                if (!loveFlag) {
                    addLoveOrDelLove(workId, true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void cancelSendVoice() {

    }

    @Override
    public void onSendMessageSuccess(TIMMessage msg) {

    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage msg) {

    }

    @Override
    public void videoAction() {

    }

    @Override
    public void sendVideo(String path) {

    }

    @Override
    public void startSendVoice() {

    }

    @Override
    public void endSendVoice() {

    }

    @Override
    public void sendPhoto() {

    }

    @Override
    public void sendImage() {

    }

    @Override
    public void sendText() {

    }

    @Override
    public void report() {

    }

    @Override
    public void filter() {

    }

    @Override
    public void sendFile() {

    }

    @Override
    public void sending() {

    }

    /**
     * Called with a comment's view. The CommentBean argument is not read, and the method only asks
     * for the soft keyboard for that view.
     */
    @Override
    public void reply(View v, CommentBean item) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Requests a forced keyboard show for the tapped view.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {

    }

    @Override
    public void showDraft(TIMMessageDraft draft) {

    }

    @Override
    public void showMessage(TIMMessage message) {

    }

    @Override
    public void showMessage(List<TIMMessage> message) {

    }

    @Override
    public void clear() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void clearAllMessage() {

    }

    /**
     * Shows the follow button again and sends an unfollow with fltype 2.
     */
    @Override
    public void unFollow() {
        tvAttention.setVisibility(View.VISIBLE);
        addAndCancelFollow(2, "取消关注成功");
    }

    /**
     * Users picked in FollowActivity for @-mentions. onActivityResult also assigns the list to the
     * adapter's static field, and posting a comment reads it.
     */
    ArrayList<UserModel> selectlist;

    /**
     * Handles results from the profile page and from the mention picker, which was started with
     * request code 105.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // JUMPTOPERSONALCODE is the result from the personal page.
        if (requestCode == JUMPTOPERSONALCODE) {
            restartPlay();
        }
        if (requestCode == 105) {
            String ed_text = et_input_comment.getText().toString();
            if (data != null) {
                selectlist = (ArrayList<UserModel>) data.getSerializableExtra("data");
                // Stores the same list in the adapter's static field, so comment replies made
                // through the adapter see the same selection.
                VideoCommentAdapter.selectlist = selectlist;
                // Appends each picked name and a space to the current input: "hi " plus "a" and
                // "b" gives "hi a b ".
                StringBuilder stringBuilder = new StringBuilder();
                for (UserModel testBean : selectlist) {
                    stringBuilder.append(testBean.getUser_name());
                    stringBuilder.append(" ");
                }
                et_input_comment.setText(ed_text + stringBuilder.toString());
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.d("zzg", "onRestart");
        ijk_videoView.seekTo(0);
        ijk_videoView.start();
    }

    /**
     * Restarts the video from the beginning each time the screen returns to the foreground. It
     * also marks the screen as visible and re-arms isOnlyOnce, so JUMP_PERSONAL_INFO can navigate
     * once per visit.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ijk_videoView.seekTo(0);
        ijk_videoView.start();
        //标记当前Activity处于前台
        isActivityFont = true;
        isOnlyOnce = true;
    }

    /**
     * Pauses playback and clears the foreground flag, so the visibility-gated events are ignored
     * while the screen is away.
     */
    @Override
    protected void onPause() {
        super.onPause();
        System.out.println(":=======pause=======");
        ijk_videoView.pause();
        //标记当前Activity进入后台
        isActivityFont = false;
    }


    /**
     * Stops the image view's background music and unregisters from EventBus, matching the register
     * call in initView. It then passes the video view's player to BaseVideoService and starts that
     * service.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        multiple_image.stopBgm();
        EventBus.getDefault().unregister(this);
        //启动播放服务
        BaseVideoService.setMediaPlayer(ijk_videoView.getMediaPlayer());
        BaseVideoService.intentToStart(this);

    }

    /**
     * Copies the chosen entry's text to the clipboard using the text-package ClipboardManager.
     * which must be a valid index into cItems.
     */
    @Override
    public void copy(int which, List<String> cItems) {
        ClipboardManager c = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        LogUtil.d("clip", "============");
        LogUtil.d("clip", cItems.get(which) + "");
        c.setText(cItems.get(which));
    }


    /**
     * Fills the screen from the bean without waiting for the network: counters, a description with
     * a clickable nickname, the avatar, play count, time and location, and playback for type 1. It
     * then requests the details, which overwrite most of these fields. When no bean is present it
     * only makes the request.
     */
    private void initAnimation() {
        LogUtil.d("initTag", "====?>>");
        String desc = "";
        System.out.println("@@@@@@@@@@@@" + videoSimpleBean);
        if (videoSimpleBean != null) {
            try {
                // A negative favourite count from the bean is shown as 0.
                likeNumCount = Integer.parseInt(videoSimpleBean.getFaver_count());
                if (likeNumCount < 0) {
                    likeNumCount = 0;
                }
                userId = Integer.parseInt(videoSimpleBean.getUid());
                tvLikeNum.setText(likeNumCount + "喜欢");
                commentNumCount = Integer.parseInt(videoSimpleBean.getComment_count());
                commentNum.setText(commentNumCount + "评论");
                // The description must be JSON with a content key. If this or any earlier parse
                // fails, the later assignments in this block are skipped and desc stays empty.
                desc = videoSimpleBean.getNickname() + ":" + new JSONObject(videoSimpleBean.getDescription()).getString("content");
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvUserName.setText(desc);
            try {
                SpannableString sp = new SpannableString(desc);
                ForegroundColorSpan linkSpan = new ForegroundColorSpan(Color.parseColor("#3366FF"));
                // An empty description gets no span. Otherwise the nickname and colon are coloured
                // and open a profile when tapped, or the login screen for a logged-out user.
                if (desc.length() > 0) {
                    sp.setSpan(new ClickableNoLine() {
                        @Override
                        public void onClick(View widget) {
                            if (TextUtils.isEmpty(usertoken)) {
                                JumpUtils.jumpToLogin(VideoActivity.this);
                            } else {
                                jumptoPersonData(Integer.parseInt(videoSimpleBean.getId()));
                            }

                        }
                    }, 0, desc.split(":")[0].length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//点击事件对应的文字,后面处理点击事件的对象Selectable
                    sp.setSpan(linkSpan, 0, desc.split(":")[0].length() + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvUserName.setText(sp);
                    tvUserName.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            videoSimpleBean.getFileurl();
            if (videoSimpleBean != null) {
                loadUserIcon(videoSimpleBean.getPhoto());
            }
            try {
                // The play count is shown as at least 1, as in the detail response. The creation
                // time is formatted by DateUtils.
                int broadCount = Integer.parseInt(videoSimpleBean.getBroadcount());
                if (broadCount == 0) {
                    broadCount = 1;
                }
                tv_broadCount.setText(broadCount + "次播放");
                System.out.println("-----------------" + videoSimpleBean.getCreateTime());
                String workTime = DateUtils.getDateForString(videoSimpleBean.getCreateTime());
                tv_work_time.setText(workTime);
                // The location shows a fixed text until the detail response replaces it with the
                // address name or hides the row.
                tv_location.setText("北京市");
                loveStatus = videoSimpleBean.getIsLove();
                String fileType = videoSimpleBean.getFileType();
                // Only file type "1" is played. If anything in this block throws, the catch starts
                // playback anyway.
                if ("1".equals(fileType)) { //视频
                    LogUtil.d("zzg", "首页列表进入，视频文件" + fileType);
                    startPlayRtmp(videoSimpleBean.getFileurl());
                }
            } catch (Exception e) {
                startPlayRtmp(videoSimpleBean.getFileurl());
                e.printStackTrace();
            }
            requsetVideoDetail();
        } else {
            requsetVideoDetail();
        }
        addComment();
    }


    /**
     * Binds every view, registers for EventBus events (undone in onDestroy) and wires tap
     * listeners. It creates the comment adapter, which getComment needs, and records the title
     * height once the first layout pass is done.
     */
    private void initView() {
        EventBus.getDefault().register(this);
        multiple_image = (MultipleImageView) findViewById(R.id.multiple_image);
        multiple_image.setOnClickListener(this);
        at_friend = (ImageView) findViewById(R.id.iv_at);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_work_time = (TextView) findViewById(R.id.tv_work_time);
        transparent = getResources().getDrawable(R.mipmap.transparent);
        tvUserName = (RichTextView) findViewById(R.id.tv_user_name);
        lvComment = (MyListView) findViewById(R.id.lv_comment);
        tvAttention = (TextView) findViewById(R.id.tv_attention);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivLove = (ImageView) findViewById(R.id.iv_love);
        ivLove2 = (ImageView) findViewById(R.id.iv_love2);
        ivCommit = (ImageView) findViewById(R.id.iv_commit);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        tvLikeNum = (TextView) findViewById(R.id.tv_like_num);
        imageView = (ImageView) findViewById(R.id.imageView_new);
        ivPersonPhoto = (ImageView) findViewById(R.id.iv_person_photo);
        rlAttention = (LinearLayout) findViewById(R.id.rl_attention);
        // The IJK native libraries must be loaded before the video view creates a player.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        ijk_videoView = (IjkVideoView) findViewById(R.id.ijk_videoView);
        commentNum = (TextView) findViewById(R.id.tv_comment_num);
        sv_video = (GradationScrollView) findViewById(R.id.sv_video);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        tv_broadCount = (TextView) findViewById(R.id.tv_broadCount);
        tv_say_comment = (TextView) findViewById(R.id.tv_say_comment);
        et_input_comment = (EditText) findViewById(R.id.et_input_comment);
        fl_video = (FrameLayout) findViewById(R.id.fl_video);
        tv_user_desc_name = (RichTextView) findViewById(R.id.tv_user_desc_name);
        call = (Button) findViewById(R.id.call);


        tv_user_desc_name.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivLove.setOnClickListener(this);
        ivCommit.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
        ivPersonPhoto.setOnClickListener(this);
        at_friend.setOnClickListener(this);
        fl_video = (FrameLayout) findViewById(R.id.fl_video);
        fl_video.setOnClickListener(this);
        ll_location = (LinearLayout) findViewById(R.id.ll_location);
        iv_red_walle_tip = (ImageView) findViewById(R.id.iv_red_walle_tip);
        // Touching the comment list moves focus to the scroll view and resets the input hint.
        // Returning false lets the list still handle the touch.
        lvComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sv_video.setFocusable(true);
                sv_video.setFocusableInTouchMode(true);
                sv_video.requestFocus();
                et_input_comment.setHint("说点什么...");
                return false;
            }
        });
        adapter = new VideoCommentAdapter(this);
        // The listener removes itself on its first callback, so titleHeight is measured only once.
        rl_title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                titleHeight = rl_title.getHeight();

            }
        });
    }

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_video, null);
    }

    /**
     * Keeps the screen on while this activity is shown. The order of calls matters: initValue
     * fills the data fields, initView binds the views that initVideoHeight resizes, and
     * countPlayTime reports the play last.
     */
    @Override
    protected void init() {
        //禁止睡眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initValue();
        initView();
        initVideoHeight();
        countPlayTime();
    }

    @Override
    protected boolean getTitleEnable() {
        return false;
    }

    @Override
    protected void initNetAndData() {

    }

    @Override
    public boolean getTitleDefault() {
        return true;
    }

    /**
     * Slides out to the right unless the login-closed event set isNoanimion, in which case the
     * activity closes without an exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        if (!isNoanimion) {
            overridePendingTransition(0, R.anim.slide_out_to_right);
        }
    }

    /**
     * Registered only for media as tall as the screen. It changes the title bar and icons in three
     * bands of scroll offset y relative to the player's height.
     */
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        LogUtil.d("tag", String.valueOf(y));
        LogUtil.d("height", ijk_videoView.getHeight() + "");
        // The top band, up to 400 px short of the player's bottom, keeps the bar transparent with
        // icons for drawing over video.
        if (y <= ijk_videoView.getHeight() - 400) {
            if ("1".equals(loveStatus)) {
                ivLove.setImageDrawable(getResources().getDrawable(R.mipmap.zs_ze_qldotbar_like));
            } else {
                ivLove.setImageDrawable(getResources().getDrawable(R.mipmap.zs_zy_lbdotlike));
            }
            ivCommit.setImageDrawable(getResources().getDrawable(R.mipmap.zs_zy_lbdotmore));
            ivShare.setImageDrawable(getResources().getDrawable(R.mipmap.zs_zy_lbdotshare));
            ivBack.setImageDrawable(getResources().getDrawable(R.mipmap.zs_zy_zydotreturn));
            rl_title.setBackgroundColor(Color.argb(0, 0, 0, 0));
        } else if ((ijk_videoView.getHeight() + y) > 0 && y <= ijk_videoView.getHeight()) {
            // The middle band derives the bar's alpha from y, so it becomes more opaque as the
            // page scrolls further.
            float alpha = (float) y / (float) (ijk_videoView.getHeight() - 500) * 255 * 3;
            rl_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            LogUtil.d("height", ijk_videoView.getHeight() + "");
            // Past the player, the bar turns solid white and the icons switch to their dark
            // versions.
            if (y >= ijk_videoView.getHeight() - 200) {
                LogUtil.d("height", ijk_videoView.getHeight() + "");
                if (y >= ijk_videoView.getHeight() - 200) {
                    rl_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    if ("1".equals(loveStatus)) {
                        ivLove.setImageDrawable(getResources().getDrawable(R.mipmap.zs_ze_qldotbar_like));
                    } else {
                        ivLove.setImageDrawable(getResources().getDrawable(R.mipmap.zs_zy_yfdotbar_like));
                    }
                    ivCommit.setImageDrawable(getResources().getDrawable(R.mipmap.wallet_person_more));
                    ivShare.setImageDrawable(getResources().getDrawable(R.mipmap.zs_zy_yfdotbar_share));
                    ivBack.setImageDrawable(getResources().getDrawable(R.mipmap.ic_black_back));
                } else {
                    rl_title.setBackgroundColor(Color.argb(0, 0, 0, 0));
                }
            } else {
                rl_title.setBackgroundColor(Color.argb(0, 0, 0, 0));
            }
        }

    }

    /**
     * Timestamps of the last two taps on the video frame, used for the 300 ms double-tap test in
     * onClick.
     */
    long mLastTime = 0;
    long mCurTime = 0;
    /**
     * Author of the displayed work, from the bean or the detail response. Follow, comment, call
     * and profile actions target this id.
     */
    private int userId;

    private PersonMorePopWindow personMorePopWindow;
    private PersonLovePopwindow personLovePopwindow;
    private PersonReportPopwindow personReportPopwindow;

    /**
     * Sent with the detail request. It is replaced by the "type" extra, or 0, before use.
     */
    private int pageSource = -1;

    /**
     * Opens a profile page and waits for its result with JUMPTOPERSONALCODE. The viewer's own id
     * gets UserType 1 without a uid, and anyone else gets UserType 2 with their uid.
     */
    public void jumptoPersonData(int uId) {
        mLastTimejump = mCurTimejump;
        mCurTimejump = System.currentTimeMillis();
        // A second call within 500 ms is dropped and both timestamps are reset. Calls at 0 and 300
        // ms open one page, and a call at 400 ms then counts as a new first call.
        if (mCurTimejump - mLastTimejump < 500) {
            mCurTimejump = 0;
            mLastTimejump = 0;
        } else {
            String uid = SpUtil.getString(this, "userID", "");
            LogUtil.d("zzg", "用户id==" + uid + "作品用户id" + uId);
            int userId = 0;
            try {
                userId = Integer.parseInt(uid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(this, PersonalDataActivity.class);
            if(userId == uId){
                intent.putExtra("UserType", 1);
            }else{
                intent.putExtra("UserType", 2);
                intent.putExtra("uid", uId);
            }
            startActivityForResult(intent,JUMPTOPERSONALCODE);
        }
    }

    //    展示视频管理
    public void showOpenPopwindow(String id) {
        // The management popup receives the work id, its secret flag and the fan data from the
        // detail response, so it needs bean to be loaded.
        personMorePopWindow = new PersonMorePopWindow(this, id,
                bean.getWork().getSecret(), bean.getFans());
        personMorePopWindow.showAtLocation(findViewById(R.id.rl_parent), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }

    /**
     * Menu for someone else's work. Report builds a small bean with the work's id, file and uid;
     * blacklist adds the author; reward opens the reward popup; and the last option asks the
     * server for fewer similar works.
     */
    private void showOtherVideoPopwindow() {

        personLovePopwindow = new PersonLovePopwindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_report:
                        personLovePopwindow.dismiss();
                        try {
                            VideoSimpleBean videoSimpleBean = new VideoSimpleBean();
                            videoSimpleBean.setId("" + bean.getWork().getId());
                            videoSimpleBean.setFileurl(bean.getWork().getFileurl());
                            LogUtil.d("zzg", bean.getWork().getFileurl());
                            videoSimpleBean.setUid("" + bean.getWork().getUid());
                            showReportPopwindow(videoSimpleBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    case R.id.tv_black_list:
                        try {
                            AddRemoveBlackUtil.addBlack(bean.getWork().getUid());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        personLovePopwindow.dismiss();
                        break;
                    case R.id.tv_reward:
                        personLovePopwindow.dismiss();
                        showRewardPopwindow();
                        break;
                    case R.id.tv_reduce_work:
                        int id = bean.getWork().getId();
                        reduecWork("" + id);
                        personLovePopwindow.dismiss();
                        break;
                }
            }
        }, 1);
        personLovePopwindow.showAtLocation(findViewById(R.id.rl_parent), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }

    /**
     * The reward popup is tied to workId.
     */
    private void showRewardPopwindow() {
        RewardPopwindow popwindow = new RewardPopwindow(this, workId, 1, "");
        popwindow.showAtLocation(findViewById(R.id.rl_parent), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }

    /**
     * Asks the server to recommend fewer works like this one. Any response that reaches the
     * success callback shows the confirmation toast without checking its status, and errors are
     * ignored.
     */
    public void reduecWork(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("workid", id);
        String jsonParam = JsonUtil.toJson(params);
        EasyHttpUtil.request(UrlConstants.REDUCEWORK, jsonParam).execute(
                new SimpleCallBack<String>() {

                    @Override
                    public void onSuccess(String s) {
                        ToastUtils.showShort("以后会减少类似作品的推送，列表页长按也可以减少哦！");
                        LogUtil.d("zzg", "减少类似作品" + s);
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                }
        );
    }

    /**
     * Stops playback. onRestart and onResume then seek to 0 and start again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ijk_videoView.stopPlayback();
    }


    public void showReportPopwindow(VideoSimpleBean videoSimpleBean) {
        personReportPopwindow = new PersonReportPopwindow(this, videoSimpleBean);
        personReportPopwindow.showAtLocation(findViewById(R.id.rl_parent), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);

    }

    /**
     * Reports one play of the bean's work id. A screen opened with loose extras and no bean sends
     * nothing, and the reply is only logged.
     */
    private void countPlayTime() {
        HashMap<String, Object> params = new HashMap<>();
        if(videoSimpleBean == null ){
            return;
        }
        final String id = videoSimpleBean.getId();
        params.put("workid", id);
        String jsonParam = JsonUtil.toJson(params);
        EasyHttpUtil.request(UrlConstants.ADDBROADCOUNT, jsonParam).execute(
                new SimpleCallBack<String>() {

                    @Override
                    public void onSuccess(String s) {
                        LogUtil.d("zzg", "添加播放统计返回" + s+"---id"+id);
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                }
        );
    }

    /**
     * Timestamps for the 500 ms profile-jump debounce, and a flag that limits JUMP_PERSONAL_INFO
     * to one jump per resume.
     */
    long mLastTimejump = 0, mCurTimejump = 0;
    boolean isOnlyOnce = true;

    // 处理EventBus发来的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDataForEvent(EventMessage message) {
        // Runs on the main thread and reacts by status. 2010 and 2020 update the like and comment
        // labels, as posted by addLoveOrDelLove and the comment sender. 7070 focuses the input and
        // asks for the keyboard. Login-close, deletion and finish events close the screen. The
        // payment toast shows only while the screen is visible.
        int status = message.getState();
        LogUtil.d("status", "" + status);
        if (2010 == status) {
            tvLikeNum.setText(message.getData() + "喜欢");
        } else if (2020 == status) {
            commentNum.setText(message.getData() + "评论");
        } else if (7070 == status) {
            et_input_comment.setFocusable(true);
            et_input_comment.setFocusableInTouchMode(true);
            et_input_comment.requestFocus();
            getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else if (status == EventConstant.CLOSELOGINSUCESS) {
            //不用动画
            isNoanimion = true;
            finish();
        } else if (status == EventConstant.REFRESH_VIDEO_DEL) {
            finish();
        } else if (status == EventConstant.VIDEOACTIVITY_FINISH) {
            finish();
        } else if (status == EventConstant.JUMP_PERSONAL_INFO) {
            // Jumping to the author's page needs the screen in the foreground and isOnlyOnce still
            // set. For the multi-image types it also needs the carousel on its last image: with 3
            // images, getLastView must return 2.
            if (isActivityFont) {
                if (isOnlyOnce) {
                    if(changtuType == 4 || changtuType == 3){
                        if(fileList != null && fileList.size() == (multiple_image.getLastView()+1)){
                            JumpUtils.jumptoPersonData(this,userId);
                            isOnlyOnce = false;
                        }
                    }else{
                        Log.d("zzg","跳转个人主页");
                        JumpUtils.jumptoPersonData(this, userId);
                        isOnlyOnce = false;
                    }
                }
            }
        } else if (status == EventConstant.PAYSUCESS) {
            if (isActivityFont) {
                ToastUtils.showShort("赞赏成功");
            }
        } else if (status == EventConstant.CONNECTION) {
            // Each text element of the incoming IM message opens a call room, using that text as
            // the room id.
            TIMMessage body = (TIMMessage) message.getData();
            int elementCount = body.getElementCount();
            for (int i = 0; i < elementCount; i++) {
                TIMElem elem = body.getElement(i);
                //文本消息
                if (elem.getType() == TIMElemType.Text) {
                    String txtMsg = ((TIMTextElem) elem).getText();
                    Intent intent = new Intent(VideoActivity.this, DoubleRoomActivity.class);
                    intent.putExtra("roomId", txtMsg);
                    startActivity(intent);
                }
            }
        }
    }

    //根据付费和在线状态显示通话按钮
    private void getUserInfo() {
        // Shows the call button only for paid works (ispay 2) by someone other than the viewer
        // whose line status is "Online" or "PushOnline". The tap listener is attached only in that
        // case, so sendCall always finds bean loaded.
        System.out.println("PushOnline"+bean.getLinestatus()+bean.getWork().getUid()+" ### "+myId+"###"+bean.getWork().getIspay());
        if(bean.getWork().getIspay() == 2){
            System.out.println(bean.getWork().getUid()+"auth"+myId);
            if (bean.getWork().getUid() != myId) {
                if ("Online".equals(bean.getLinestatus()) || "PushOnline".equals(bean.getLinestatus())) {
                    System.out.println("PushOnline"+bean.getLinestatus());
                    call.setVisibility(View.VISIBLE);
                    call.setOnClickListener(this);
                } else {
                    call.setVisibility(View.GONE);
                }
            } else {
                call.setVisibility(View.GONE);
            }
        }else{
            call.setVisibility(View.GONE);
        }
    }
}
