/*
 * Feeds a profile screen's RecyclerView. Position 0 is a header with the user's photo, background,
 * counts and an edit or follow button; every later position shows one of that user's videos,
 * either as a thumbnail grid cell or as a single-column feed item with like, share, comment and
 * follow controls. The activity pushes data in through setVideoData and updateUserInfo, which
 * store the beans and trigger a rebind; binding then reads those beans together with the shared
 * videoType, type and userType fields. Header controls call back into PersonalDataActivity to
 * switch the video category or layout, edit or follow, while like buttons post to the server and
 * flip the stored isLove flag on success. setHeadImage shows a chosen bitmap at once and then
 * uploads it.
 */
package com.talbenex.firegod.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.PersonalDataActivity;
import com.talbenex.firegod.bean.Destription;
import com.talbenex.firegod.bean.PersonVideoBean;
import com.talbenex.firegod.bean.UserInfoBean;
import com.talbenex.firegod.bean.VideoSimpleBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.interfaces.RecycleViewItemClicklistener;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.BitmapUtils;
import com.talbenex.firegod.util.ColorUtils;
import com.talbenex.firegod.util.DateUtils;
import com.talbenex.firegod.util.GLideLoadUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.JumpUtils;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.CircleImageView;
import com.talbenex.firegod.widget.DialogUtils;
import com.talbenex.firegod.widget.pullzoom.PullZoomRecyclerView;
import com.talbenex.firegod.widget.textutillib.RichTextBuilder;
import com.talbenex.firegod.widget.textutillib.RichTextView;
import com.talbenex.firegod.widget.textutillib.listener.SpanAtUserCallBack;
import com.talbenex.firegod.widget.textutillib.listener.SpanTopicCallBack;
import com.talbenex.firegod.widget.textutillib.model.TopicModel;
import com.talbenex.firegod.widget.textutillib.model.UserModel;
import com.talbenex.firegod.widget.video_player_manager.ui.MediaPlayerWrapper;
import com.talbenex.firegod.widget.video_player_manager.ui.VideoPlayerView;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class PersonalNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType. ITEM_BOTTOM doubles as the empty-state
     * placeholder shown at position 1 when there are no videos.
     */
    private static final int ITEM_HEAD = 0;//头部布局
    private static final int ITEM_CONTENT = 1;//多图布局
    private static final int ITEM_CONTENT_SINGLE = 2;//单布局
    private static final int ITEM_BOTTOM = 3;//bottom布局

    /**
     * videoType tracks the checked header tab, so re-selecting the current tab sends no new
     * request. uid is the profile being shown and is passed to every activity request made from
     * here.
     */
    private int videoType = 0, uid;//0 作品，1 私密视频，2 喜欢视频
    private List<VideoSimpleBean> mList;
    /**
     * Chooses ITEM_CONTENT (0) or ITEM_CONTENT_SINGLE (1) for every non-header row. It is set by
     * the header CheckBox.
     */
    private int type;//0 多图，1 单图列表
    /**
     * The last bound header holder. setHeadImage, setEditeProText and updateVideoUi write into it
     * directly and skip their header work while it is still null, that is, before position 0 has
     * been bound once.
     */
    ItemHead headHoler;
    private PersonVideoBean personVideoBean;
    /**
     * These two times are shared by every row's fl_video_zan listener, so a double tap is measured
     * across rows rather than per row.
     */
    long mLastTime = 0;
    long mCurTime = 0;
    private PersonalDataActivity mContext;
    private PullZoomRecyclerView pullZoomRecyclerView;
    private View.OnClickListener onClickListener;
    private RecycleViewItemClicklistener recycleViewItemClicklistener;
    /**
     * Compared against PersonalDataActivity.USERTYPE_SELF and USERTYPE_OTHER throughout binding.
     */
    private int userType;//用户类型，1 当前用户，2他人
    private UserInfoBean userInfoBean;
    /**
     * Loaded once in the constructor and shared by every row's like icon.
     */
    private Drawable isLovedDrawable;
    private Drawable unloveDrawable;
    private int ScreenWidth;
    private int ScreenHeght;
    /**
     * Every single-layout video is scaled to this width in initPlay. It equals the screen width
     * read from preferences.
     */
    private int imageWidth;

    public List<VideoSimpleBean> getmList() {
        return mList;
    }

    /**
     * A null bean only shows a toast; the previous list and counts stay in place.
     */
    public void setVideoData(PersonVideoBean personVideoBean) {
        if (personVideoBean == null) {
            ToastUtils.showDataError();
            return;
        }
        this.personVideoBean = personVideoBean;
        updateVideoUi();
    }

    /**
     * Only position 0 is rebound, so video rows keep the favorStatus they read at their last bind
     * until they are rebound for another reason.
     */
    public void updateUserInfo(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        notifyItemChanged(0);
    }

    /**
     * The bitmap is encoded to PNG bytes so Glide can show it in the header background
     * immediately, before UploadImage finishes. If the header has never been bound, nothing
     * happens at all, including the upload.
     */
    public void setHeadImage(Bitmap bitmap) {
        if (headHoler != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            Glide.with(mContext.getApplicationContext()).load(bytes).thumbnail(0.5f).into(headHoler.image);
            UploadImage(bitmap);
        }
    }

    /**
     * Screen size is read from SharedPreferences under "screenwidth" and "screenheight", so those
     * keys must already hold values for initPlay to size videos. Both like drawables are resolved
     * once here.
     */
    public PersonalNewAdapter(RecycleViewItemClicklistener recycleViewItemClicklistener, PersonalDataActivity mContext, PullZoomRecyclerView pullZoomRecyclerView, View.OnClickListener onClickListener, int userType, int uid) {
        this.recycleViewItemClicklistener = recycleViewItemClicklistener;
        this.mContext = mContext;
        this.pullZoomRecyclerView = pullZoomRecyclerView;
        this.onClickListener = onClickListener;
        this.userType = userType;
        this.uid = uid;
        animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_zan);
        ScreenWidth = SpUtil.getInt(mContext, "screenwidth");
        ScreenHeght = SpUtil.getInt(mContext, "screenheight");
        imageWidth = (ScreenWidth);
        isLovedDrawable = mContext.getResources().getDrawable(R.mipmap.zs_ze_qldotbar_like);
        unloveDrawable = mContext.getResources().getDrawable(R.mipmap.zs_zy_ljdotlike);

    }

    /**
     * Header counts are refreshed first. Replacing mList and calling notifyDataSetChanged then
     * rebinds every row, including the header, against the new list.
     */
    private void updateVideoUi() {
        if (headHoler != null) {
            updateVideoNum(headHoler);
        }
        mList = personVideoBean.getwList();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_HEAD;
        }
        if (mList != null && mList.size() > 0) {
            return type == 0 ? ITEM_CONTENT : ITEM_CONTENT_SINGLE;
        } else {
            //空布局显示
            return ITEM_BOTTOM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_HEAD) {
            View itemView = parent != null ? LayoutInflater.from(mContext).inflate(R.layout.item_person_head_layout, parent, false) : null;
            return new ItemHead(itemView);
        } else if (viewType == ITEM_CONTENT) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_person_most_layout, null);
            return new ItemHold(itemView);
        } else if (viewType == ITEM_CONTENT_SINGLE) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_person_singe_layout, null);
            RecyclerView.ViewHolder holder = new Item_Content_Single(itemView);
            itemView.setTag(holder);
            return holder;
        } else if (viewType == ITEM_BOTTOM) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.person_item_empty_layout, parent, false);
            return new Item_BOTTOm(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The grid path converts to a list index here with position - 1. The single path passes
        // the adapter position and subtracts 1 inside updateSingleVideo.
        int viewType = getItemViewType(position);
        if (viewType == ITEM_HEAD) {
            // Kept on every header bind so that later pushes can update the header without a full
            // rebind.
            headHoler = (ItemHead) holder;
            initHeadData(headHoler, position);
            updateVideoNum(headHoler);
        } else if (viewType == ITEM_CONTENT) {
            updateMutiVideo((ItemHold) holder, position - 1);
        } else if (viewType == ITEM_CONTENT_SINGLE) {
            updateSingleVideo((Item_Content_Single) holder, position);
        } else if (viewType == ITEM_BOTTOM) {
            LogUtil.d("zzg", "数据为空，加载底部布局");
        }
    }

    /**
     * Switches the like icon at once and plays anim_zan on the overlay image. The listener hides
     * the overlay again when the animation ends, so it stays visible only while animating.
     */
    public void zanAnmin(ImageView iv_love, final ImageView ivLove2) {
        iv_love.setImageDrawable(isLovedDrawable);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_zan);
        ivLove2.setVisibility(View.VISIBLE);
        ivLove2.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivLove2.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            if (mList.size() > 0) {
                return mList.size() + 1;
            }
            return 2;
        }
        return 2;
    }

    /**
     * Runs on every header bind, so listeners are re-attached each time. The background image and
     * its container are handed to pullZoomRecyclerView for its zoom effect. Without userInfoBean
     * the method stops after the listener and visibility setup, leaving the profile fields
     * untouched.
     */
    public void initHeadData(final ItemHead headHoler, int position) {
        pullZoomRecyclerView.setZoomView(headHoler.image);
        pullZoomRecyclerView.setHeaderContainer(headHoler.rl_bg_user);

        // Each tab stores its category in videoType and asks the activity to reload, but only when
        // the category actually changes. The new list arrives later through setVideoData.
        headHoler.radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_production_num:
                        if (videoType != 0) {
                            videoType = 0;
                            mContext.requestPersionalData(videoType, uid);
                        }
                        break;
                    case R.id.rb_private_num:
                        if (videoType != 1) {
                            videoType = 1;
                            mContext.requestPersionalData(videoType, uid);
                        }
                        break;
                    case R.id.rb_love_num:
                        if (videoType != 2) {
                            videoType = 2;
                            mContext.requestPersionalData(videoType, uid);
                        }
                        break;
                }
            }
        });

        // Checked selects the single-column layout (type 1) and unchecked selects the grid (type
        // 0). The activity is told through setRecycleType as well, since the adapter alone only
        // changes the view type of rows it rebinds.
        headHoler.iv_change_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = 1;
                } else {
                    type = 0;
                }
                mContext.setRecycleType(isChecked);
            }
        });
        headHoler.bt_edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the button's current label. On another user's profile this label is the
                // follow state written further down, so the activity receives "+关注" or "已关注".
                String editProfile = headHoler.bt_edit_profile.getText().toString();
                mContext.setEditeProfile(editProfile, 0);
            }
        });
        // Another user's profile hides the recommendation toggle row and the private and liked
        // tabs, and unchecks and disables the works tab. The click listener toggles
        // ll_show_tuijian between GONE and VISIBLE. A new RecommendAdapter is created on each
        // header bind.
        if (userType == PersonalDataActivity.USERTYPE_OTHER) {
            headHoler.rl_show_tuijian.setVisibility(View.GONE);
            headHoler.rb_private_num.setVisibility(View.GONE);
            headHoler.rb_love_num.setVisibility(View.GONE);
            headHoler.rb_production_num.setChecked(false);
            headHoler.rb_production_num.setClickable(false);
            headHoler.rl_show_tuijian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headHoler.ll_show_tuijian.getVisibility() == View.GONE) {
                        headHoler.ll_show_tuijian.setVisibility(View.VISIBLE);
                    } else {
                        headHoler.ll_show_tuijian.setVisibility(View.GONE);
                    }

                }
            });
            headHoler.bt_edit_profile.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.zy_ze_zydotline));
            headHoler.bt_edit_profile.setTextColor(Color.WHITE);
            RecommendAdapter recommendAdapter = new RecommendAdapter(mContext);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            headHoler.lv_tuijian_list.setLayoutManager(linearLayoutManager);
            headHoler.lv_tuijian_list.setAdapter(recommendAdapter);
        }
        // Only the owner gets the background-tap listener, presumably for changing the image that
        // setHeadImage later receives.
        if (userType == PersonalDataActivity.USERTYPE_SELF) {
            headHoler.image.setOnClickListener(onClickListener);
        }
        if (userInfoBean == null) {
            return;
        }
        String photo = userInfoBean.getPhoto();
        if (!TextUtils.isEmpty(photo)) {
            GLideLoadUtil.loadUserPhoto(mContext, photo, headHoler.iv_person_photo);
            // The owner's photo URL is also cached in SharedPreferences under "photo".
            if (userType == PersonalDataActivity.USERTYPE_SELF) {
                SpUtil.putString(mContext, "photo", photo);
            }
        }
        String nickname = userInfoBean.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            mContext.setTitle(nickname);
        }
        String following = userInfoBean.getFollowing();
        String follower = userInfoBean.getFollower();
        if (!TextUtils.isEmpty(follower)) {
            headHoler.tv_fans.setText(follower + "粉丝");
        }
        if (!TextUtils.isEmpty(following)) {
            headHoler.tv_follows.setText(following + "关注");
        }
        String sex = userInfoBean.getSex();
        // Sex "0" shows the female icon; any other value, including null, shows the male icon.
        if ("0".equals(sex)) {
            headHoler.iv_sex_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.zs_ze_zydotfemale_icon));
        } else {
            headHoler.iv_sex_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.zs_ze_zydotmale_icon));
        }
        String constellation = userInfoBean.getConstellation();
        if (!TextUtils.isEmpty(constellation)) {
            headHoler.tv_xingzuo.setText(constellation);
        }
        String province = userInfoBean.getProvince();
        String city = userInfoBean.getCity();
        // The address is shown only when both province and city are non-empty, for example "A B"
        // from province "A" and city "B".
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            headHoler.tv_address.setText(province + " " + city);
        }
        String introduce = userInfoBean.getIntroduce();
        if (!TextUtils.isEmpty(introduce)) {
            headHoler.tv_signature.setText(introduce);
        } else {
            // An empty introduction shows an add-prompt to the owner and a placeholder to other
            // viewers.
            if (userType == PersonalDataActivity.USERTYPE_SELF) {
                headHoler.tv_signature.setText("点击此处添加个人介绍");
            } else {
                headHoler.tv_signature.setText("暂无个人介绍");
            }

        }
        String favorStatus = userInfoBean.getFavorStatus();//0,未关注 1，已关注
        LogUtil.d("zzg", "关注状态" + favorStatus);
        // Only another user's profile turns the button into a follow toggle. Status "0" reads
        // "+关注", and any other value, null included, reads "已关注".
        if (userType == PersonalDataActivity.USERTYPE_OTHER) {
            if ("0".equals(favorStatus)) {
                headHoler.bt_edit_profile.setText("+关注");
            } else {
                headHoler.bt_edit_profile.setText("已关注");
            }
        }
        String backimg = userInfoBean.getBackimg();
        LogUtil.d("zzg", "backimg==" + backimg);
        if (!TextUtils.isEmpty(backimg)) {
            // Without a background URL the bundled default picture is shown. Setting it explicitly
            // also clears whatever a recycled header displayed before.
            GLideLoadUtil.loadVideoThump(mContext, backimg, headHoler.image,0);
        } else {
            headHoler.image.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.zs_zy_zydotbackground_picture));
        }
        // Passes backimg even when it is empty, so the activity sees whether a custom background
        // exists.
        mContext.setTitleAlpha(backimg);

    }

    /**
     * Does nothing until personVideoBean is set. Each count replaces its tab label only when
     * non-empty; for example, a publicCount of "12" becomes "12 作品".
     */
    private void updateVideoNum(ItemHead holder) {
        if (personVideoBean != null) {
            String publicCount = personVideoBean.getPublicCount();
            String privateCount = personVideoBean.getPrivateCount();
            String favcWorkCount = personVideoBean.getFavcWorkCount();
            LogUtil.d("zzg", "更新视频数目--getPublicCount==" + publicCount + "-----getPrivateCount===" + privateCount);
            if (!TextUtils.isEmpty(publicCount)) {
                holder.rb_production_num.setText(publicCount + " 作品");
            }
            if (!TextUtils.isEmpty(privateCount)) {
                holder.rb_private_num.setText(privateCount + " 私密");
            }
            if (!TextUtils.isEmpty(favcWorkCount)) {
                holder.rb_love_num.setText(favcWorkCount + " 喜欢");
            }
        }
    }

    /**
     * position is already an mList index here. A random background colour with the drawable
     * cleared acts as a placeholder while Glide loads, so a recycled cell never shows the previous
     * thumbnail.
     */
    public void updateMutiVideo(ItemHold itemHold, final int position) {
        itemHold.show_pic.setBackgroundColor(ColorUtils.getRandomColor());
        itemHold.show_pic.setImageDrawable(null);
        final VideoSimpleBean wListBean = mList.get(position);
        String fileType = wListBean.getFileType();
        // The left divider is hidden at indices 0, 3, 6 and so on, which start each run of three
        // cells.
        if ((position % 3 == 0)) {
            itemHold.left_line.setVisibility(View.GONE);
        } else {
            itemHold.left_line.setVisibility(View.VISIBLE);
        }
        if ("1".equals(fileType)) {
        } else {
        }
        String img = wListBean.getImg();
        if (!TextUtils.isEmpty(img)) {
            GLideLoadUtil.loadVideoThump(mContext, img, itemHold.show_pic, 0);
        }
        itemHold.show_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the list index, not the adapter position.
                recycleViewItemClicklistener.onItemClick(position, wListBean);
            }
        });
    }

    Animation animation;

    /**
     * position is the adapter position, so position - 1 indexes mList. The click listeners below
     * repeat that arithmetic against getmList() when they fire, and so read whatever list is
     * current at click time.
     */
    public void updateSingleVideo(final Item_Content_Single content_single, int position) {
        final VideoSimpleBean wListBean = mList.get(position - 1);
        String createTime = wListBean.getCreateTime();
        String dateForString = DateUtils.getDateForString(createTime);
        content_single.tv_play_time.setText(dateForString);
        String broadcount = wListBean.getBroadcount();
        content_single.tv_play_numbers.setText(broadcount + "次播放");
        content_single.rl_show_add.setVisibility(View.GONE);
        String description = wListBean.getDescription();
        // description holds JSON parsed into Destription. Any failure while parsing or building
        // rich text is caught and printed, and the content row then keeps the visibility left by
        // the previous bind of this recycled holder.
        try {
            Destription destription;
            destription = JsonUtil.parseJson(description, Destription.class);
            String content = destription.getContent();
            List<HashMap<String, String>> ulist = destription.getUlist();
            List<UserModel> listuser = new ArrayList<>();
            List<TopicModel> topicmodelList = new ArrayList<>();
            SpanAtUserCallBack spanAtUserCallBack = new SpanAtUserCallBack() {
                @Override
                public void onClick(View widget, UserModel userModel) {
                    Toast.makeText(widget.getContext(), userModel.getUser_name() + " 被点击了", Toast.LENGTH_SHORT).show();
                    if (widget instanceof TextView) {
                        ((TextView) widget).setHighlightColor(0);
                    }

                }
            };
            SpanTopicCallBack spanTopicCallBack = new SpanTopicCallBack() {
                @Override
                public void onClick(View widget, TopicModel topicModel) {
                    Toast.makeText(widget.getContext(), topicModel.getTopicName() + " 被点击了", Toast.LENGTH_SHORT).show();
                    if (widget instanceof TextView) {
                        ((TextView) widget).setHighlightColor(0);
                    }
                }
            };
            // Both the builder and the RichTextView get empty user and topic lists, so no @-user
            // or topic spans are supplied by this adapter. The two callbacks only toast the
            // clicked name and clear the highlight colour.
            new RichTextBuilder(mContext).setContent(content).setAtColor(R.color.top_and_at_color).setTopicColor(R.color.top_and_at_color).setListUser(listuser)
                    .setListTopic(topicmodelList).setTextView(content_single.tv_announcement).setSpanAtUserCallBack(spanAtUserCallBack).setSpanTopicCallBack(spanTopicCallBack).build();
            content_single.tv_announcement.setAtColor(R.color.top_and_at_color);
            content_single.tv_announcement.setTopicColor(R.color.top_and_at_color);
            content_single.tv_announcement.setSpanAtUserCallBackListener(spanAtUserCallBack);
            content_single.tv_announcement.setSpanTopicCallBackListener(spanTopicCallBack);
            content_single.tv_announcement.setRichText(content, listuser, topicmodelList);
            LogUtil.d("zzg", "" + ulist.size());
            if (!TextUtils.isEmpty(content)) {
                content_single.rl_show_content.setVisibility(View.VISIBLE);
                content_single.tv_announcement.setText(content);
            } else {
                content_single.rl_show_content.setVisibility(View.GONE);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The like-count row is shown only when a count is present, for example "3 个喜欢".
        String faver_count = wListBean.getFaver_count();
        if (!TextUtils.isEmpty(faver_count)) {
            content_single.rl_show_loves.setVisibility(View.VISIBLE);
            content_single.tv_love_memberss.setText(faver_count + " 个喜欢");//点赞数
        } else {
            content_single.rl_show_loves.setVisibility(View.GONE);
        }
        // All four action icons are reset to visible first because holders are recycled. The
        // branches below then hide them per category and viewer.
        content_single.iv_commit.setVisibility(View.VISIBLE);
        content_single.iv_love.setVisibility(View.VISIBLE);
        content_single.iv_plus.setVisibility(View.VISIBLE);
        content_single.iv_share.setVisibility(View.VISIBLE);
        // Works tab (0): the owner never sees the follow plus, and another viewer sees it only
        // while favorStatus is not "1". Private tab (1) hides plus and share. Liked tab (2) hides
        // plus. When userInfoBean is null for another user, the plus stays visible with whatever
        // listener it already had.
        if (videoType == 0) {
            if (userType == PersonalDataActivity.USERTYPE_SELF) {
                content_single.iv_plus.setVisibility(View.GONE);
            } else if (userType == PersonalDataActivity.USERTYPE_OTHER) {
                if (userInfoBean != null) {
                    String favorStatus = userInfoBean.getFavorStatus();//0,未关注 1，已关注
                    if ("1".equals(favorStatus)) {
                        content_single.iv_plus.setVisibility(View.GONE);
                    } else {
                        content_single.iv_plus.setVisibility(View.VISIBLE);
                        content_single.iv_plus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads userInfoBean again at click time, so a follow state pushed
                                // through updateUserInfo after binding is respected.
                                String favorStatus1 = userInfoBean.getFavorStatus();
                                if ("1".equals(favorStatus1)) {
                                    content_single.iv_plus.setVisibility(View.GONE);
                                } else {
                                    mContext.setEditeProfile("+关注", 0);
                                }
                            }
                        });
                    }

                }

            }

        } else if (videoType == 1) {
            content_single.iv_plus.setVisibility(View.GONE);
            content_single.iv_share.setVisibility(View.GONE);
        } else if (videoType == 2) {
            content_single.iv_plus.setVisibility(View.GONE);
        }
          /*
            do-更新喜欢内容
             */
        if ("1".equals(wListBean.getIsLove())) {//1，喜欢，0没喜欢
            // The icon reflects the bean's isLove flag: "1" is liked, and anything else shows the
            // unliked drawable.
            content_single.iv_love.setImageDrawable(isLovedDrawable);
        } else {
            content_single.iv_love.setImageDrawable(unloveDrawable);
        }
        initPlay(wListBean, content_single);
        content_single.iv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showMorePop receives the adapter position, not the list index.
                mContext.showMorePop(position, 1);
            }
        });
        final String workId = wListBean.getId();
        content_single.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoSimpleBean bean = getmList().get(position - 1);
                // The id is parsed on each click; a non-numeric workId throws
                // NumberFormatException in the click handler.
                mContext.showShare(Integer.parseInt(workId));
            }
        });
        content_single.iv_love.setOnClickListener(new View.OnClickListener() {//喜欢视频
            @Override
            public void onClick(View v) {
                // The branch is decided from the bean's flag at click time. The icon changes
                // immediately, while the stored flag changes only after a successful response in
                // addLoveVideo or delLoveVideo.
                VideoSimpleBean videoSimpleBean = getmList().get(position - 1);
                String isLove = videoSimpleBean.getIsLove();
                LogUtil.d("zzg", "作品是否喜欢" + isLove);
                if ("1".equals(isLove)) {
                    delLoveVideo(workId, position);
                    content_single.iv_love.setImageDrawable(unloveDrawable);
                } else {
                    addLoveVideo(workId, position);
                    zanAnmin(content_single.iv_love, content_single.iv_zan_show);
                }
            }
        });
        content_single.fl_video_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 300 毫秒内两次点击视为双击点赞
                mLastTime = mCurTime;
                // Worked example: taps at 1000 and 1200 ms differ by 200 < 300, so the item is
                // liked. Both times then reset to 0, so a third tap at 1350 compares against 0 and
                // only starts a new pair.
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < 300) {
                    mLastTime = 0;
                    mCurTime = 0;
                    // The animation plays on every double tap, but a request is sent only when
                    // isLove is "0"; an already-liked or null flag sends nothing.
                    zanAnmin(content_single.iv_love, content_single.iv_zan_show);
                    VideoSimpleBean videoSimpleBean = getmList().get(position - 1);
                    String isLove = videoSimpleBean.getIsLove();//1，喜欢，0没喜欢
                    if ("0".equals(isLove)) {
                        addLoveVideo(workId, position);
                    }
                }
            }
        });
        content_single.video_img.setVisibility(View.VISIBLE);
        String photo = wListBean.getPhoto();
        // The default avatar is set before loading so a recycled row never shows the previous
        // author's photo while the new one loads.
        content_single.iv_person_photo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defalt_photo_male));
        if (!TextUtils.isEmpty(photo)) {
            GLideLoadUtil.loadUserPhoto(mContext, photo, content_single.iv_person_photo);
        }
        content_single.iv_person_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video author's uid opens that person's profile; a non-integer uid is caught
                // and no navigation happens.
                String uid = wListBean.getUid();
                try {
                    int id = Integer.parseInt(uid);
                    JumpUtils.jumptoPersonData(mContext, id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 喜欢某个视频
     */
    public void addLoveVideo(final String workId, final int position) {
        // The request body is {"workid": workId}. The bean is fetched before sending, so a success
        // marks that bean even if mList was replaced meanwhile. A network error only toasts; a
        // non-ok response is ignored silently, leaving the flag unchanged.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("workid", workId);
        String s = JsonUtil.toJson(hashMap);
        final VideoSimpleBean likedBean = getmList().get(position - 1);
        EasyHttpUtil.request(UrlConstants.ADDLOVEWORK, s)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showNetError();
                    }

                    @Override
                    public void onSuccess(String s) {
                        BaseBean netBean = JsonUtil.parseJson(s, BaseBean.class);
                        if (NetResultUtil.isRequestOk(netBean)) {
                            likedBean.setIsLove("1");
                        }
                    }
                });

    }

    /**
     * Mirror of addLoveVideo. On a successful DELLOVEWORK response the item that was at
     * position - 1 when the request was sent is marked "0".
     */
    public void delLoveVideo(final String workId, final int position) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("workid", workId);
        String s = JsonUtil.toJson(hashMap);
        final VideoSimpleBean unlikedBean = getmList().get(position - 1);
        EasyHttpUtil.request(UrlConstants.DELLOVEWORK, s)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure only a toast appears; the unliked icon set by the caller
                        // stays as it is.
                        ToastUtils.showNetError();
                    }

                    @Override
                    public void onSuccess(String s) {
                        BaseBean netBean = JsonUtil.parseJson(s, BaseBean.class);
                        if (NetResultUtil.isRequestOk(netBean)) {
                            unlikedBean.setIsLove("0");
                        }
                    }
                });

    }

    /**
     * Parses the stored height and width strings. A missing or non-numeric value leaves it at 0
     * and returns early, so the views keep their previous size and image. Otherwise height is
     * scaled to preserve aspect ratio: a 720x1280 video with imageWidth 1080 gives 1280 * 1080 /
     * 720 = 1920.
     */
    private void initPlay(VideoSimpleBean wListBean, Item_Content_Single content_single) {
        float width = 0;
        float height = 0;
        try {
            String trim1 = wListBean.getHeight().trim();
            String trim = wListBean.getWidth().trim();
            height = Float.parseFloat(trim1);
            width = Float.parseFloat(trim);

        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("zzg", "width==" + width + "height==" + height);
        if (width == 0 || height == 0)
            return;
        int videoImageHeight = (int) (height * imageWidth / width);
        ViewGroup.LayoutParams layoutParams = content_single.video_img.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = videoImageHeight;
        content_single.video_img.setLayoutParams(layoutParams);
        // The player gets the same box as the cover image so the cover can sit exactly over it
        // until playback starts.
        ViewGroup.LayoutParams video_view_layoutParams = content_single.video_view.getLayoutParams();
        video_view_layoutParams.width = (imageWidth);
        video_view_layoutParams.height = (videoImageHeight);
        content_single.video_view.setLayoutParams(video_view_layoutParams);
        Random random = new Random();
        // nextInt(0xffffff) yields an RGB value from 0 to 0xfffffe. Adding 0xff << 24 sets the
        // alpha byte, giving a fully opaque placeholder colour behind the thumbnail while Glide
        // loads.
        int randColor = random.nextInt(0xffffff) + (0xff << 24);
        content_single.video_img.setBackgroundColor(randColor);
        content_single.video_img.setImageDrawable(null);
        String img = wListBean.getImg();
        if (!TextUtils.isEmpty(img)) {
            GLideLoadUtil.loadVideoThump(mContext, img, content_single.video_img, 0);
        }
    }


    /**
     * Header holder. Its constructor sends photo taps, and for the owner also signature, fans and
     * follows taps, to the activity's shared onClickListener. Reading the outer userType here
     * depends on the constructor having set it before any header is created.
     */
    class ItemHead extends RecyclerView.ViewHolder {

        private ImageView image;
        private RadioButton rb_production_num, rb_private_num, rb_love_num;
        private RadioGroup radio_group;
        private TextView tv_fans, tv_follows, tv_xingzuo, tv_address, tv_signature;
        private ImageView iv_sex_icon;
        private Button bt_edit_profile;
        private CheckBox iv_change_show;
        private CircleImageView iv_person_photo;
        private RecommendAdapter recommendAdapter;
        private RelativeLayout rl_bg_user, rl_show_tuijian;
        private ImageView iv_show_tuijian;
        private LinearLayout ll_show_tuijian;
        private RecyclerView lv_tuijian_list;

        public ItemHead(View itemView) {
            super(itemView);
            rl_bg_user = (RelativeLayout) itemView.findViewById(R.id.rl_bg_user);
            image = (ImageView) itemView.findViewById(R.id.image);
            iv_change_show = (CheckBox) itemView.findViewById(R.id.iv_change_show);
            bt_edit_profile = (Button) itemView.findViewById(R.id.bt_edit_profile);
            rb_production_num = (RadioButton) itemView.findViewById(R.id.rb_production_num);
            rb_private_num = (RadioButton) itemView.findViewById(R.id.rb_private_num);
            rb_love_num = (RadioButton) itemView.findViewById(R.id.rb_love_num);
            radio_group = (RadioGroup) itemView.findViewById(R.id.radio_group);
            iv_person_photo = (CircleImageView) itemView.findViewById(R.id.iv_person_photo);
            iv_person_photo.setOnClickListener(onClickListener);
            tv_fans = (TextView) itemView.findViewById(R.id.tv_fans);
            tv_follows = (TextView) itemView.findViewById(R.id.tv_follows);
            iv_sex_icon = (ImageView) itemView.findViewById(R.id.iv_sex_icon);
            tv_xingzuo = (TextView) itemView.findViewById(R.id.tv_xingzuo);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_signature = (TextView) itemView.findViewById(R.id.tv_signature);
            if (userType == PersonalDataActivity.USERTYPE_SELF) {//当前用户可以自己编辑个签
                tv_signature.setOnClickListener(onClickListener);
                tv_fans.setOnClickListener(onClickListener);
                tv_follows.setOnClickListener(onClickListener);
            }
            ll_show_tuijian = (LinearLayout) itemView.findViewById(R.id.ll_show_tuijian);
            rl_show_tuijian = (RelativeLayout) itemView.findViewById(R.id.rl_show_tuijian);
            iv_show_tuijian = (ImageView) itemView.findViewById(R.id.iv_show_tuijian);
            lv_tuijian_list = (RecyclerView) itemView.findViewById(R.id.lv_tuijian_list);

        }

    }

    /**
     * Grid cell holder: the thumbnail and the divider toggled by index in updateMutiVideo.
     */
    class ItemHold extends RecyclerView.ViewHolder {

        private View left_line;
        private ImageView show_pic, tv_live_show;

        public ItemHold(View itemView) {
            super(itemView);
            show_pic = (ImageView) itemView.findViewById(R.id.show_pic);
            tv_live_show = (ImageView) itemView.findViewById(R.id.tv_live_show);
            left_line = itemView.findViewById(R.id.left_line);
        }
    }

    /**
     * Single-column video holder; its views are filled in updateSingleVideo and sized in initPlay.
     */
    public class Item_Content_Single extends RecyclerView.ViewHolder {

        private ImageView video_img, iv_commit, iv_love, iv_share, iv_zan_show;
        private RichTextView tv_announcement;
        private TextView tv_play_numbers, tv_play_time, tv_love_memberss, tv_music_name, tv_address;
        private RelativeLayout rl_show_content, rl_show_add, rl_show_loves, rl_show_headview;
        public VideoPlayerView video_view;
        public TextView mVisibilityPercents;
        private ImageView iv_plus;
        private FrameLayout fl_video_zan;
        private CircleImageView iv_person_photo;

        public Item_Content_Single(View itemView) {
            super(itemView);
            iv_plus = (ImageView) itemView.findViewById(R.id.iv_plus);
            iv_love = (ImageView) itemView.findViewById(R.id.iv_love);
            iv_commit = (ImageView) itemView.findViewById(R.id.iv_commit);
            iv_person_photo = (CircleImageView) itemView.findViewById(R.id.iv_item_person_photo);
            video_view = (VideoPlayerView) itemView.findViewById(R.id.player);
            tv_play_numbers = (TextView) itemView.findViewById(R.id.tv_play_numbers);
            tv_play_time = (TextView) itemView.findViewById(R.id.tv_play_time);
            tv_music_name = (TextView) itemView.findViewById(R.id.tv_music_name);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_announcement = (RichTextView) itemView.findViewById(R.id.tv_announcement);
            tv_love_memberss = (TextView) itemView.findViewById(R.id.tv_love_memberss);
            iv_zan_show = (ImageView) itemView.findViewById(R.id.iv_zan_show);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_item_share);
            rl_show_add = (RelativeLayout) itemView.findViewById(R.id.rl_show_add);//关注
            rl_show_content = (RelativeLayout) itemView.findViewById(R.id.rl_show_content);//宣传语
            rl_show_loves = (RelativeLayout) itemView.findViewById(R.id.rl_show_loves);//点赞
            video_img = (ImageView) itemView.findViewById(R.id.video_img);
            fl_video_zan = (FrameLayout) itemView.findViewById(R.id.fl_video_zan);
            rl_show_headview = (RelativeLayout) itemView.findViewById(R.id.rl_show_headview);
            mVisibilityPercents = (TextView) itemView.findViewById(R.id.visibility_percents);
            // The cover image is hidden once the player has prepared and shown again when it
            // stops, so the thumbnail covers the player whenever no video is playing.
            video_view.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {
                @Override
                public void onVideoSizeChangedMainThread(int videoWidth, int videoHeight) {

                }

                @Override
                public void onVideoPreparedMainThread() {
                    video_img.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onVideoCompletionMainThread() {

                }

                @Override
                public void onErrorMainThread(int what, int extra) {

                }

                @Override
                public void onBufferingUpdateMainThread(int percent) {

                }

                @Override
                public void onVideoStoppedMainThread() {
                    video_img.setVisibility(View.VISIBLE);
                }
            });


        }
    }

    /**
     * Holder for the empty-state row shown when the list is null or empty.
     */
    class Item_BOTTOm extends RecyclerView.ViewHolder {
        private ImageView iv_empty;

        public Item_BOTTOm(View itemView) {
            super(itemView);
            iv_empty = (ImageView) itemView.findViewById(R.id.iv_empty);
        }
    }

    /**
     * Progress callback passed with the upload part in UploadImage; progress updates are received
     * but ignored.
     */
    UIProgressResponseCallBack uiProgressResponseCallBack = new UIProgressResponseCallBack() {
        @Override
        public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {

        }
    };

    /**
     * 修改背景图并上传
     */
    public void UploadImage(Bitmap bitmap) {
        // The bitmap is compressed by BitmapUtils into a stream and sent as the "headImg" part
        // named head.jpg, alongside the JSON {"type":0} with a timestamp. DialogUtils shows a
        // loading dialog from start to completion. On an ok response the activity re-requests user
        // info for uid to refresh the profile.
        ByteArrayInputStream isBm = BitmapUtils.compressImage(bitmap);
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 0);
        String requestJson = JsonUtil.toJson(map);
        PostRequest request = EasyHttpUtil.request(UrlConstants.UPLOADPHOTO, requestJson)
                .timeStamp(true)
                .params("headImg", isBm, "head.jpg", uiProgressResponseCallBack);
        request.execute(new ProgressDialogCallBack<String>(null, false, false) {
            @Override
            public void onStart() {
                super.onStart();
                DialogUtils.showDialog(mContext);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                DialogUtils.dissmissDialog();
            }

            @Override
            public void onSuccess(String s) {
                LogUtil.d("zzg", "图片返回" + s);
                BaseBean netBean = JsonUtil.parseJson(s, BaseBean.class);
                if (NetResultUtil.isRequestOk(netBean)) {
                    mContext.requestUserInfor(uid);
                }
            }
        });
    }

    /**
     * Lets the activity relabel the edit or follow button, for example after a follow request; it
     * is ignored until the header has been bound.
     */
    public void setEditeProText(String str) {
        if (headHoler != null) {
            headHoler.bt_edit_profile.setText(str);
        }
    }
}
