/*
 * Runs the anchor's side of a live broadcast. init binds the views, registers with EventBus,
 * builds the pusher and calls creatChatRoom, which starts an asynchronous chain: the IM group is
 * created, its id goes to the server in createLiveRoom, and the reply supplies the push URL and
 * work id, after which pushing and camera preview begin and the member strip loads. Toolbar clicks
 * switch the camera or open a "more" popup whose rows open further popups, a dialog or another
 * activity. Chat text received by getMessage passes through the Handler into the chat list. onStop
 * and onResume pause and resume pushing, and onDestroy stops it, reports the end with workId and,
 * once the server confirms, deletes the group.
 */
package com.talbenex.firegod.live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.RecordMusicActivity;
import com.talbenex.firegod.adapter.LiveAvatarAdapter;
import com.talbenex.firegod.adapter.TCChatMsgListAdapter;
import com.talbenex.firegod.adapter.YinxiaoAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.LiveBean;
import com.talbenex.firegod.bean.TCChatEntity;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.widget.like.TCHeartLayout;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播画面
 */

public class LiveAnchorActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LiveAnchorActivity";
    private View view;
    private ListView im_msg_listview;
    private RelativeLayout tool_bar;
    private ImageView send_msg;
    private ImageView camear;
    private ImageView alert;
    private ImageView liwu;
    /**
     * Built on each click of the alert icon. The menu-row cases in onClick dismiss it; those rows
     * only exist inside this popup, so it is set before any of them can be clicked.
     */
    PopupWindow popupWindowAlert;
    private TXCloudVideoView video_anchor_view_test;
    /**
     * Created in init and then used by createLiveRoom, onStop, onResume and onDestroy.
     */
    private TXLivePusher mLivePusher;
    private ImageView iv_anchor_head_icon;
    private TextView tv_anchor_broadcasting_time;
    private RecyclerView rv_anchor_avatar;
    private TextView tv_anchor_host_name;
    private TextView tv_anchor_member_counts;
    private ImageView iv_anchor_record_ball;
    private LiveAvatarAdapter mAvatarListAdapter;
    /**
     * Set only in the creatChatRoom success callback. endLive reads it to delete the group, so it
     * stays null if group creation failed.
     */
    private String groupId;
    /**
     * Backs the chat list. The handler and testMsgList append to it, and nothing here removes
     * entries, so the adapter always shows the whole history.
     */
    private List<TCChatEntity> tcChatEntities = new ArrayList<>();
    private TCHeartLayout anchor_heart_layout;
    /**
     * Read from the "filePath" intent extra in init and sent as "img" when the live room is
     * created.
     */
    private String filePath;
    /**
     * Taken from the LiveBean id after room creation and sent as "workID" when the live ends; it
     * keeps its default of 0 until that reply arrives.
     */
    private int workId;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every sender must put a String in obj; the what field is not read.
            String msgType = (String) msg.obj;
            // This exact text plays a heart animation instead of adding a chat line.
            if ("MessageTypeStars".equals(msgType)) {
                if (anchor_heart_layout != null) {
                    anchor_heart_layout.addFavor();
                }
            } else {
                // Any other text becomes a type 0 entry with a fixed sender name.
                TCChatEntity tcChatEntity = new TCChatEntity();
                tcChatEntity.setContext(msgType);
                tcChatEntity.setSenderName("卢本伟");
                tcChatEntity.setType(0);
                tcChatEntities.add(tcChatEntity);
                System.out.println("TENCENTMSG" + tcChatEntities);
                // A new adapter over the full list is attached each time, so the ListView redraws
                // every entry, including the one just added.
                TCChatMsgListAdapter tcChatMsgListAdapter = new TCChatMsgListAdapter(LiveAnchorActivity.this, im_msg_listview, tcChatEntities);
                im_msg_listview.setAdapter(tcChatMsgListAdapter);
                tcChatMsgListAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void initNetAndData() {

    }

    @Override
    protected View getContentView() {
        // The title bar from the base class is hidden, so the layout fills the screen.
        view = View.inflate(this, R.layout.activity_live_anchor, null);
        titleView.setVisibility(View.GONE);
        return view;
    }


    @Override
    public boolean getTitleDefault() {
        return false;
    }

    /**
     * Shows a horizontal avatar strip, then asks the IM group manager for the members of the given
     * group. On success it logs the first member's user id and calls getMembersInfo; on error it
     * only logs the code and text.
     */
    private void initUserAvatar(String groupId) {
        rv_anchor_avatar.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_anchor_avatar.setLayoutManager(linearLayoutManager);
        mAvatarListAdapter = new LiveAvatarAdapter(this, "00001");
        rv_anchor_avatar.setAdapter(mAvatarListAdapter);
        TIMGroupManagerExt.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
                System.out.println("getGroup" + s + "-" + i);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                System.out.println("getGroup" + timGroupMemberInfos.get(0).getUser());
                getMembersInfo();
            }
        });


    }

    /**
     * Asks for member details with an id list and logs the name card of the first result; errors
     * are ignored.
     */
    private void getMembersInfo() {
        List<String> list = new ArrayList<>();
        TIMGroupManagerExt.getInstance().getGroupMembersInfo("id", list, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                String nameCard = timGroupMemberInfos.get(0).getNameCard();
                System.out.println("TIM" + nameCard);
            }
        });
    }

    @Override
    protected void init() {
        // Read before the chat room is created, so the value is ready when createLiveRoom builds
        // its request.
        filePath = getIntent().getStringExtra("filePath");
        im_msg_listview = ((ListView) findViewById(R.id.im_msg_listview));
        tool_bar = ((RelativeLayout) findViewById(R.id.tool_bar));
        send_msg = ((ImageView) findViewById(R.id.send_msg));
        camear = ((ImageView) findViewById(R.id.camear));
        alert = ((ImageView) findViewById(R.id.alert));
        liwu = ((ImageView) findViewById(R.id.liwu));
        video_anchor_view_test = ((TXCloudVideoView) findViewById(R.id.video_anchor_view_test));
        iv_anchor_head_icon = ((ImageView) findViewById(R.id.iv_anchor_head_icon));
        tv_anchor_broadcasting_time = ((TextView) findViewById(R.id.tv_anchor_broadcasting_time));
        iv_anchor_record_ball = ((ImageView) findViewById(R.id.iv_anchor_record_ball));
        tv_anchor_host_name = ((TextView) findViewById(R.id.tv_anchor_host_name));
        tv_anchor_member_counts = ((TextView) findViewById(R.id.tv_anchor_member_counts));
        rv_anchor_avatar = ((RecyclerView) findViewById(R.id.rv_anchor_avatar));
        anchor_heart_layout = ((TCHeartLayout) findViewById(R.id.anchor_heart_layout));
        // The four toolbar icons share onClick, which switches on the view id.
        send_msg.setOnClickListener(this);
        camear.setOnClickListener(this);
        alert.setOnClickListener(this);
        liwu.setOnClickListener(this);
        // getData receives events only while registered; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The pusher is bound to this activity, and pushing does not start here but in
        // createLiveRoom once the server returns a push URL.
        mLivePusher = new TXLivePusher(this);
        TXLivePushConfig config = new TXLivePushConfig();
        mLivePusher.setConfig(config);
        //暂停推流时显示的图片：时长与帧率
        config.setPauseImg(300, 5);

        mLivePusher.setConfig(config);
        // Both flags are ORed together, so pausing affects video and audio.
        config.setPauseFlag(TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO | TXLiveConstants.PAUSE_FLAG_PAUSE_AUDIO);

        // Starts the group → server → push chain; nothing streams until every step succeeds.
        creatChatRoom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(EventMessage message) {
        if (message.getState() == EventConstant.DISPLAY_PERSON_ALERT) {
            View view = View.inflate(LiveAnchorActivity.this, R.layout.item_personlayout, null);
            PopupWindow popupWindowClick = new PopupWindow();
            popupWindowClick.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindowClick.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowClick.setContentView(view);
            popupWindowClick.setFocusable(true);
            popupWindowClick.setOutsideTouchable(true);
            popupWindowClick.showAtLocation(video_anchor_view_test, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mLivePusher.stopCameraPreview(true);
        mLivePusher.stopPusher();
        endLive();
    }

    /**
     * Posts workID to FINISH_LIVE. Only on a successful reply is the IM group deleted; errors from
     * the request or the deletion are ignored.
     */
    private void endLive() {
        Map map = new HashMap();
        map.put("workID", workId);
        EasyHttpUtil.request(UrlConstants.FINISH_LIVE, JsonUtil.toJson(map)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                System.out.println("endLive" + s);
                //销毁聊天组
                TIMGroupManager.getInstance().deleteGroup(groupId, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camear:
                mLivePusher.switchCamera();
                break;
            case R.id.alert:

                // Each click inflates a fresh menu and rebinds the ll_ fields, so they always
                // point at the rows of the newest popup.
                View view = View.inflate(LiveAnchorActivity.this, R.layout.item_more, null);
                ll_send_luck_money = view.findViewById(R.id.ll_send_luck_money);
                ll_share = view.findViewById(R.id.ll_share);
                ll_setting = view.findViewById(R.id.ll_setting);
                ll_ctrl = view.findViewById(R.id.ll_ctrl);
                ll_music = view.findViewById(R.id.ll_music);
                ll_nice_face = view.findViewById(R.id.ll_nice_face);
                ll_send_luck_money.setOnClickListener(this);
                ll_share.setOnClickListener(this);
                ll_setting.setOnClickListener(this);
                ll_ctrl.setOnClickListener(this);
                ll_music.setOnClickListener(this);
                ll_nice_face.setOnClickListener(this);
                popupWindowAlert = new PopupWindow();
                popupWindowAlert.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindowAlert.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindowAlert.setContentView(view);
                popupWindowAlert.setFocusable(true);
                popupWindowAlert.setOutsideTouchable(true);
                // With bottom gravity the offsets 130 and 180 shift the popup from the window's
                // bottom edge; the anchor view supplies the window token.
                popupWindowAlert.showAtLocation(alert, Gravity.BOTTOM, 130, 180);
                break;
            case R.id.ll_send_luck_money:
                alertLuckMoney();
                popupWindowAlert.dismiss();
                break;
            case R.id.ll_music:
                startActivity(new Intent(this, RecordMusicActivity.class));
                popupWindowAlert.dismiss();
                break;
            case R.id.ll_setting:
                Toast.makeText(this, "setting", Toast.LENGTH_SHORT).show();
                popupWindowAlert.dismiss();
                break;
            case R.id.ll_share:
                Toast.makeText(this, "share", Toast.LENGTH_SHORT).show();
                popupWindowAlert.dismiss();
                break;
            case R.id.ll_ctrl:
                musicCtrl();
                popupWindowAlert.dismiss();
                break;
            case R.id.ll_nice_face:
                beautyFilterSetting();
                popupWindowAlert.dismiss();
                break;
        }
    }

    /**
     * Rows of the "more" menu, reassigned each time the alert icon is clicked.
     */
    private LinearLayout ll_send_luck_money;
    private LinearLayout ll_share;
    private LinearLayout ll_setting;
    private LinearLayout ll_ctrl;
    private LinearLayout ll_music;
    private LinearLayout ll_nice_face;

    /**
     * Opens a bottom popup with one seek bar. Each progress change calls setBeautyFilter with the
     * first argument fixed at 1 and the progress value repeated for the other three; for example,
     * progress 5 gives (1, 5, 5, 5).
     */
    private void beautyFilterSetting() {
        View view = View.inflate(LiveAnchorActivity.this, R.layout.item_nice_face, null);
        final SeekBar skMeiyan = view.findViewById(R.id.sk_meiyan);
        skMeiyan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mLivePusher.setBeautyFilter(1,i,i,i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        PopupWindow popupWindowNiceFace = new PopupWindow();
        popupWindowNiceFace.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowNiceFace.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowNiceFace.setContentView(view);
        popupWindowNiceFace.setFocusable(true);
        popupWindowNiceFace.setOutsideTouchable(true);
        popupWindowNiceFace.showAtLocation(video_anchor_view_test, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens a bottom popup holding a horizontal list filled by YinxiaoAdapter; rv_yinxiao is
     * rebound to the new popup's list each time.
     */
    private void musicCtrl() {
        View view = View.inflate(LiveAnchorActivity.this, R.layout.item_music_controller, null);
        rv_yinxiao = view.findViewById(R.id.rv_yinxiao);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_yinxiao.setLayoutManager(linearLayoutManager);
        YinxiaoAdapter yinxiaoAdapter = new YinxiaoAdapter(this);
        rv_yinxiao.setAdapter(yinxiaoAdapter);
        PopupWindow popupWindowMusic = new PopupWindow();
        popupWindowMusic.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowMusic.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowMusic.setContentView(view);
        popupWindowMusic.setFocusable(true);
        popupWindowMusic.setOutsideTouchable(true);
        popupWindowMusic.showAtLocation(video_anchor_view_test, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Points at the list inside the most recently opened music popup.
     */
    private RecyclerView rv_yinxiao;

    /**
     * Shows a dialog with the luckmoney_send style and the alert_luckmoney layout; this code adds
     * no buttons or listeners to it.
     */
    private void alertLuckMoney() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.luckmoney_send);
        View view = getLayoutInflater().inflate(R.layout.alert_luckmoney, null);
        builder.setView(view);
        builder.show();
    }


    /**
     * 获取消息
     */
    public void getMessage() {
        // Makes the chat list visible, then registers an IM message listener. Only the first
        // message of each delivered batch is read; each of its elements is checked by type.
        im_msg_listview.setVisibility(View.VISIBLE);
        TIMManager.getInstance().addMessageListener(new TIMMessageListener() {//消息监听器
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {//收到新消息
                TIMMessage msg = list.get(0);
                for (int i = 0; i < msg.getElementCount(); ++i) {
                    TIMElem elem = msg.getElement(i);
                    TIMElemType type = elem.getType();
                    Log.d("TencentIMGET", "elem type: " + type.name());
                    if (type == TIMElemType.Text) {
                        //处理文本消息
                        TIMTextElem textElem = (TIMTextElem) elem;
                        System.out.println("TencentIMGET" + textElem.getText());
                        // Text is handed to the handler rather than added here, so the list and
                        // adapter are only touched on the main thread.
                        Message msg2 = Message.obtain();
                        msg2.what = 1;
                        msg2.obj = textElem.getText();
                        handler.sendMessage(msg2);
                    } else if (type == TIMElemType.Custom) {
                        //处理自定义消息 点赞 扩展消息等
                        TIMCustomElem customElem = (TIMCustomElem) elem;
                        // Bytes are decoded with the platform default charset before comparing to
                        // "MessageTypeStars".
                        String customStr = new String(customElem.getData());
                        if (customStr.equals("MessageTypeStars")) {
                            if (anchor_heart_layout!=null){
                                anchor_heart_layout.addFavor();
                            }
                        }
                    }
                }
                return true; //返回true将终止回调链，不再调用下一个新消息监听器
                // 返回false将继续分发该消息给其它消息监听器
            }
        });
    }

    /**
     * Creates an "AVChatRoom" group with one preset member of Normal role. On success it stores
     * the id and calls createLiveRoom; on failure it only logs, so pushing never starts.
     */
    public void creatChatRoom() {
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("AVChatRoom", "test_group");
        List<TIMGroupMemberInfo> list = new ArrayList<>();
        TIMGroupMemberInfo memberInfo = new TIMGroupMemberInfo("your father");
        memberInfo.setRoleType(TIMGroupMemberRoleType.Normal);
        list.add(memberInfo);
        param.setMembers(list);
        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {//创建回调
            //创建成功后回调返回一个群Id
            @Override
            public void onError(int i, String s) {//创建群失败
                System.out.println("TencentIME" + i + s);
            }

            @Override
            public void onSuccess(String s) {//创建群成功
                groupId = s;
                createLiveRoom(groupId);
            }
        });

    }

    private void createLiveRoom(String groupId) {
        // Sends groupID, the cover path as img, is_notice_fans 0 and width "1080" / height "960"
        // as strings to CREATE_GROUP. The reply is parsed twice: first as the BaseBean envelope,
        // then its data string as a LiveBean.
        System.out.println("GroupId" + groupId);
        Map map = new HashMap();
        map.put("groupID", groupId);
        map.put("img", filePath);
        map.put("is_notice_fans", 0);
        map.put("width", "1080");
        map.put("height", "960");
        EasyHttpUtil.request(UrlConstants.CREATE_GROUP, JsonUtil.toJson(map)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String s) {
                System.out.println("createLive" + s);
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                String json = baseBean.getData();
                LiveBean liveBean = JsonUtil.parseJson(json, LiveBean.class);
                String rtmpUrl = liveBean.getPushUrl();
                LogUtil.i(TAG, "rtmpUrl: " + rtmpUrl);
                // Stored before pushing starts so endLive can report this live even if the later
                // steps fail.
                workId = liveBean.getId();
                // Pushing to the server's push URL and previewing into the video view happen only
                // after the room exists.
                mLivePusher.startPusher(rtmpUrl);
                mLivePusher.startCameraPreview(video_anchor_view_test);
                // The avatar strip uses the group id from the server reply, not the local groupId
                // field.
                initUserAvatar(liveBean.getGroupID());
                System.out.println("pushUrl" + rtmpUrl);
                System.out.println("pullUrl" + liveBean.getPullUrl());
            }
        });

    }

    /**
     * 模拟消息
     */
    private void testMsgList() {
        // Fills the chat list with eight sample entries covering types 0, 1 and 2, then attaches
        // an adapter over the whole list.
        im_msg_listview.setVisibility(View.VISIBLE);
        TCChatEntity tcChatEntity = new TCChatEntity();
        tcChatEntity.setContext("食屎啦你");
        tcChatEntity.setSenderName("老司机阿木");
        tcChatEntity.setType(0);

        TCChatEntity tcChatEntity1 = new TCChatEntity();
        tcChatEntity1.setContext("点亮了");
        tcChatEntity1.setSenderName("实习司机不开车");
        tcChatEntity1.setType(1);

        TCChatEntity tcChatEntity2 = new TCChatEntity();
        tcChatEntity2.setContext("送100个");
        tcChatEntity2.setSenderName("小猪佩奇");
        tcChatEntity2.setType(2);

        TCChatEntity tcChatEntity3 = new TCChatEntity();
        tcChatEntity3.setContext("看咩啊 死靓仔");
        tcChatEntity3.setSenderName("不明真相的吃瓜群众");
        tcChatEntity3.setType(0);

        TCChatEntity tcChatEntity4 = new TCChatEntity();
        tcChatEntity4.setContext("死靓仔以后讲话注意点 不然见你一次打你一次");
        tcChatEntity4.setSenderName("不明真相的吃饼群众");
        tcChatEntity4.setType(0);

        TCChatEntity tcChatEntity5 = new TCChatEntity();
        tcChatEntity5.setContext("送50个");
        tcChatEntity5.setSenderName("社会摇男身哈士奇");
        tcChatEntity5.setType(2);

        TCChatEntity tcChatEntity6 = new TCChatEntity();
        tcChatEntity6.setContext("点亮了");
        tcChatEntity6.setSenderName("共青团");
        tcChatEntity6.setType(1);

        TCChatEntity tcChatEntity7 = new TCChatEntity();
        tcChatEntity7.setContext("点亮了");
        tcChatEntity7.setSenderName("卢本伟");
        tcChatEntity7.setType(1);


        tcChatEntities.add(tcChatEntity);
        tcChatEntities.add(tcChatEntity1);
        tcChatEntities.add(tcChatEntity2);
        tcChatEntities.add(tcChatEntity3);
        tcChatEntities.add(tcChatEntity4);
        tcChatEntities.add(tcChatEntity5);
        tcChatEntities.add(tcChatEntity6);
        tcChatEntities.add(tcChatEntity7);
        System.out.println("TENCENTMSG" + tcChatEntities);
        TCChatMsgListAdapter tcChatMsgListAdapter = new TCChatMsgListAdapter(this, im_msg_listview, tcChatEntities);
        im_msg_listview.setAdapter(tcChatMsgListAdapter);

    }

    @Override
    protected void onStop() {
        super.onStop();
        mLivePusher.pausePusher();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLivePusher.resumePusher();
    }
}
