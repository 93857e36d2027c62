package com.talbenex.firegod.double_room;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.talbenex.firegod.bean.PusherInfo;
import com.talbenex.firegod.bean.SelfAccountInfo;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.LogUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频通话房间：房间就是云通信里的一个群，群成员是房间里的推流者（按进房先后）。自己用
 * TXLivePusher 推流，其他成员的画面用 TXLivePlayer 播放。有人进出房间时在群里发一条
 * notifyPusherChange 通知，其他成员收到后重新取成员，把变化回调给 IRTCRoomListener；
 * 群里的文字消息回调 onRecvRoomTextMsg。
 */
public class RTCRoom implements TIMMessageListener {

    private static final String TAG = "RTCRoom";
    /** 房间用的群类型 */
    private static final String GROUP_TYPE = "ChatRoom";
    /** 成员进出房间的群通知 */
    private static final String CMD_PUSHER_CHANGE = "notifyPusherChange";
    /** 聊天服务的错误码：群组不存在（房间已解散） */
    private static final int ERR_GROUP_NOT_FOUND = 10010;

    /**
     * Used to build the pusher and the players and to load the pause image resource.
     */
    private final Context mContext;
    private IRTCRoomListener mRoomListener;
    /**
     * Set by init; its userID tells self apart from the other members, and it goes into every push
     * address and change notice.
     */
    private SelfAccountInfo mSelfAccountInfo;
    /**
     * Created anew by each init; startLocalPreview, switchCamera, setBeautyFilter and enterRoom's
     * success path use it without a null check, so init has to run before them.
     */
    private TXLivePusher mLivePusher;
    private TXLivePushConfig mLivePushConfig;
    /**
     * Id of the group currently entered. It is set only once a join succeeds, and is null before
     * that, after exitRoom and after unInit; asynchronous results compare against it to drop
     * answers for a room that was left.
     */
    private String mRoomId;
    /** 房间里的其他推流者，键为 userID */
    private final LinkedHashMap<String, PusherInfo> mPushers = new LinkedHashMap<>();
    /** 进房以来出现过的推流者（含已退出的），键为 userID */
    private final LinkedHashMap<String, PusherInfo> mAllPushers = new LinkedHashMap<>();
    /** 其他推流者的播放器，键为 userID */
    private final Map<String, TXLivePlayer> mPlayers = new HashMap<>();

    public RTCRoom(Context context) {
        mContext = context;
    }

    public void setRTCRoomListener(IRTCRoomListener listener) {
        mRoomListener = listener;
    }

    /**
     * 初始化：用 selfAccountInfo 的账号和签名登录云通信（已是该账号时不再登录），准备推流。
     * 房间服务由云通信的群代替，serverDomain 不再请求。
     */
    public void init(String serverDomain, final SelfAccountInfo selfAccountInfo, final InitCallback callback) {
        mSelfAccountInfo = selfAccountInfo;
        mLivePushConfig = new TXLivePushConfig();
        mLivePusher = new TXLivePusher(mContext);
        mLivePusher.setConfig(mLivePushConfig);
        // Removing first keeps a repeated init from registering this listener twice, because both
        // branches below add it again.
        TIMManager.getInstance().removeMessageListener(this);
        // Already logged in as this account: the login round trip is skipped and success is
        // reported at once. A null userID always takes the login path.
        if (selfAccountInfo.userID != null && selfAccountInfo.userID.equals(TIMManager.getInstance().getLoginUser())) {
            TIMManager.getInstance().addMessageListener(this);
            callback.onSuccess(selfAccountInfo.userID);
            return;
        }
        // The message listener is added only after login succeeds, so a failed login leaves this
        // object receiving no group messages.
        TIMManager.getInstance().login(selfAccountInfo.userID, selfAccountInfo.userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                TIMManager.getInstance().addMessageListener(RTCRoom.this);
                callback.onSuccess(selfAccountInfo.userID);
            }
        });
    }

    /**
     * 建房间（建群），成功时回调房间 id
     */
    public void createRoom(String roomName, final CreateRoomCallback callback) {
        // The room name becomes the group name; the id the service assigns to the new group is the
        // room id that enterRoom later takes.
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam(GROUP_TYPE, roomName);
        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(String roomId) {
                debugLog("create room " + roomId);
                callback.onSuccess(roomId);
            }
        });
    }

    /**
     * 进房间：加入群，开始推流，通知房间里的其他人，再取房间里的推流者回调 onGetPusherList
     */
    public void enterRoom(final String roomId, final EnterRoomCallback callback) {
        // On failure nothing here changes, so mRoomId and the remembered pushers still belong to
        // whatever room was entered before, if any.
        TIMGroupManager.getInstance().applyJoinGroup(roomId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                mRoomId = roomId;
                // Cleared only after the join succeeds, so the first refresh in this room reports
                // every member already inside through onPusherJoin.
                mPushers.clear();
                mAllPushers.clear();
                // This push address equals the one updatePushers builds for this user, so the
                // address this user pushes to and the address others play are the same string.
                mLivePusher.startPusher(pushUrl(roomId, mSelfAccountInfo.userID));
                // The notice goes out before the member list is read, so members already inside
                // refresh and see this user arrive.
                sendPusherChange(roomId);
                debugLog("enter room " + roomId);
                callback.onSuccess();
                // The member fetch starts after the caller's success callback; its result reaches
                // the caller later, through the room listener.
                refreshPushers();
            }
        });
    }

    /**
     * 退出房间：停止推流和播放，退群并通知其他人；房间没人时解散
     */
    public void exitRoom(final ExitRoomCallback callback) {
        // Local playback stops and the remembered pushers are cleared before any network step, so
        // the screen stops even if quitting the group fails.
        stopPlayers();
        if (mLivePusher != null) {
            mLivePusher.stopPusher();
            mLivePusher.stopCameraPreview(true);
        }
        final String roomId = mRoomId;
        // Cleared before the asynchronous steps, so member results and group messages for this
        // room that arrive later are ignored.
        mRoomId = null;
        // Not in a room: there is nothing to quit, and success is reported straight away.
        if (roomId == null) {
            callback.onSuccess();
            return;
        }
        // Sent while still a member, so the notice reaches the group and the others refresh and
        // see this user gone.
        sendPusherChange(roomId);
        TIMGroupManager.getInstance().quitGroup(roomId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                // The remaining member list decides whether to dissolve the room: an empty list
                // deletes the group, with no callback for the delete.
                TIMGroupManagerExt.getInstance().getGroupMembers(roomId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
                    @Override
                    public void onError(int code, String desc) {
                        // A failed member fetch still counts as a successful exit; the group is
                        // then left in place.
                        callback.onSuccess();
                    }

                    @Override
                    public void onSuccess(List<TIMGroupMemberInfo> members) {
                        if (members.isEmpty()) {
                            TIMGroupManager.getInstance().deleteGroup(roomId, null);
                        }
                        debugLog("exit room " + roomId);
                        callback.onSuccess();
                    }
                });
            }
        });
    }

    /**
     * 重新取房间里的推流者。pusherInfos 是房间里的全部推流者（按进房先后，含自己），
     * allPusherInfos 是进房以来出现过的推流者（含已退出的），pusherMap 是除自己外的推流者
     */
    public void updatePushers(final UpdatePushersCallback callback) {
        // Captured once, so the callbacks compare the room that was asked for with the room
        // current when the answer comes.
        final String roomId = mRoomId;
        if (roomId == null) {
            // -1 stands for no current room; in every failure case the three collections are null.
            callback.onUpdatePushersComplete(-1, null, null, null);
            return;
        }
        TIMGroupManagerExt.getInstance().getGroupMembers(roomId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                // Only a group that is gone closes the room; another error is reported to the caller.
                if (code == ERR_GROUP_NOT_FOUND && roomId.equals(mRoomId) && mRoomListener != null) {
                    mRoomListener.onRoomClosed(roomId);
                }
                // Every error, including the room-closed case, is also passed to the callback with
                // the service's own code.
                callback.onUpdatePushersComplete(code, null, null, null);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> members) {
                if (!roomId.equals(mRoomId)) {
                    // 已经退出了这个房间
                    callback.onUpdatePushersComplete(-1, null, null, null);
                    return;
                }
                // pusherInfos keeps the order the service lists the members in and includes self;
                // others leaves self out.
                List<PusherInfo> pusherInfos = new ArrayList<>();
                LinkedHashMap<String, PusherInfo> others = new LinkedHashMap<>();
                for (TIMGroupMemberInfo member : members) {
                    String userID = member.getUser();
                    boolean self = userID.equals(mSelfAccountInfo.userID);
                    PusherInfo pusher = mPushers.get(userID);
                    if (pusher == null) {
                        pusher = new PusherInfo(userID, self ? mSelfAccountInfo.userName : null,
                                self ? mSelfAccountInfo.userAvatar : null, pushUrl(roomId, userID));
                    }
                    pusherInfos.add(pusher);
                    // mAllPushers is cleared only by enterRoom, so users who left stay in
                    // allPusherInfos for as long as the room is entered.
                    mAllPushers.put(userID, pusher);
                    if (!self) {
                        others.put(userID, pusher);
                    }
                }
                // Merging runs before the callback, so pusherMap reflects this update. The list
                // and the map passed on are copies, which later refreshes do not change.
                mergePushers(others);
                callback.onUpdatePushersComplete(0, pusherInfos, new ArrayList<>(mAllPushers.values()),
                        new HashMap<>(mPushers));
            }
        });
    }

    /**
     * 本地预览
     */
    public void startLocalPreview(TXCloudVideoView videoView) {
        // Preview runs on the pusher made by init, whether or not a room has been entered.
        mLivePusher.startCameraPreview(videoView);
    }

    /**
     * 在 videoView 上播放 pusherInfo 的画面
     */
    public void addRemoteView(TXCloudVideoView videoView, PusherInfo pusherInfo) {
        // One player per userID: a second view for the same user stops the current play and
        // retargets the same player. The player is released by mergePushers when that user leaves,
        // or by stopPlayers.
        TXLivePlayer player = mPlayers.get(pusherInfo.userID);
        if (player == null) {
            player = new TXLivePlayer(mContext);
            mPlayers.put(pusherInfo.userID, player);
        } else {
            player.stopPlay(false);
        }
        player.setPlayerView(videoView);
        // Plays the pusher's accelerateURL with the accelerated RTMP play type.
        player.startPlay(pusherInfo.accelerateURL, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
    }

    public void switchCamera() {
        mLivePusher.switchCamera();
    }

    /**
     * 暂停推流时对方看到的图片
     */
    public void setPauseImage(int resId) {
        // The image is decoded into the push config kept since init, and the config is then set on
        // the pusher again.
        mLivePushConfig.setPauseImg(BitmapFactory.decodeResource(mContext.getResources(), resId));
        mLivePusher.setConfig(mLivePushConfig);
    }

    public boolean setBeautyFilter(int style, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
        return mLivePusher.setBeautyFilter(style, beautyLevel, whitenessLevel, ruddinessLevel);
    }

    /**
     * 不再使用：停止推流和播放，不再收群消息
     */
    public void unInit() {
        // Unlike exitRoom, this does not quit the group or notify the others; it only stops local
        // media and drops the room id and the listener.
        TIMManager.getInstance().removeMessageListener(this);
        stopPlayers();
        if (mLivePusher != null) {
            mLivePusher.stopPusher();
            mLivePusher.stopCameraPreview(true);
        }
        mRoomId = null;
        mRoomListener = null;
    }

    /**
     * 房间群里的消息：成员变化的通知和文字消息
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            TIMConversation conversation = msg.getConversation();
            // Only group messages whose peer is the current room count. Any other message, and
            // every message while no room is entered, is skipped.
            if (mRoomId == null || conversation == null || conversation.getType() != TIMConversationType.Group
                    || !mRoomId.equals(conversation.getPeer())) {
                continue;
            }
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                if (elem.getType() == TIMElemType.Custom) {
                    // A change notice makes a full member refresh instead of applying its data, so
                    // the payload's roomID and userID are not read here.
                    if (CMD_PUSHER_CHANGE.equals(cmdOf((TIMCustomElem) elem))) {
                        refreshPushers();
                    }
                } else if (elem.getType() == TIMElemType.Text && mRoomListener != null) {
                    // Each text element is passed on with the sender and null for the two
                    // arguments that follow it.
                    mRoomListener.onRecvRoomTextMsg(mRoomId, msg.getSender(), null, null,
                            ((TIMTextElem) elem).getText());
                }
            }
        }
        return false;
    }

    /**
     * 自定义消息的 cmd，不是 JSON 时为 null
     */
    private static String cmdOf(TIMCustomElem elem) {
        try {
            // The bytes are decoded with the default charset. JSON without a cmd key gives an
            // empty string, which never matches; non-object JSON throws and gives null.
            return new JSONObject(new String(elem.getData())).optString("cmd");
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 取房间里的推流者，其他人的回调 onGetPusherList
     */
    private void refreshPushers() {
        updatePushers(new UpdatePushersCallback() {
            @Override
            public void onUpdatePushersComplete(int errorCode, List<PusherInfo> pusherInfos,
                                                List<PusherInfo> allPusherInfos, HashMap<String, PusherInfo> pusherMap) {
                // Success passes only the other pushers. A failure, including -1 when the room is
                // no longer current, reaches the listener as onError.
                if (errorCode == 0 && mRoomListener != null) {
                    mRoomListener.onGetPusherList(new ArrayList<>(pusherMap.values()));
                } else if (errorCode != 0 && mRoomListener != null) {
                    mRoomListener.onError(errorCode, "update pushers failed");
                }
            }
        });
    }

    /**
     * 与上次的推流者比较，回调进出房间，退出的停止播放
     */
    private void mergePushers(LinkedHashMap<String, PusherInfo> others) {
        // Iterates a copy, because entries are removed from mPushers inside the loop.
        for (PusherInfo old : new ArrayList<>(mPushers.values())) {
            // Example: the previous set is {a, b} and the members now are {b, c}. a is removed,
            // its player stopped and onPusherQuit(a) fires; then c is added and onPusherJoin(c)
            // fires; b stays with no callback.
            if (!others.containsKey(old.userID)) {
                mPushers.remove(old.userID);
                TXLivePlayer player = mPlayers.remove(old.userID);
                if (player != null) {
                    player.stopPlay(true);
                }
                if (mRoomListener != null) {
                    mRoomListener.onPusherQuit(old);
                }
            }
        }
        // Joins are reported in member order, because others is a LinkedHashMap.
        for (PusherInfo pusher : others.values()) {
            if (!mPushers.containsKey(pusher.userID)) {
                mPushers.put(pusher.userID, pusher);
                if (mRoomListener != null) {
                    mRoomListener.onPusherJoin(pusher);
                }
            }
        }
    }

    /**
     * 在房间群里发成员变化的通知
     */
    private void sendPusherChange(String roomId) {
        // The payload is {cmd: notifyPusherChange, data: {roomID, userID}}; receivers in
        // onNewMessages look only at cmd.
        Map<String, Object> data = new HashMap<>();
        data.put("roomID", roomId);
        data.put("userID", mSelfAccountInfo.userID);
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", CMD_PUSHER_CHANGE);
        map.put("data", data);
        TIMCustomElem elem = new TIMCustomElem();
        // Encoded with the default charset, the same one cmdOf uses to decode.
        elem.setData(JsonUtil.toJson(map).getBytes());
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId)
                .sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        // A failed notice is only logged and is not retried.
                        debugLog("notify pusher change failed: " + code + " " + desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                    }
                });
    }

    private void stopPlayers() {
        for (TXLivePlayer player : mPlayers.values()) {
            player.stopPlay(true);
        }
        mPlayers.clear();
        // Also empties mPushers, so after a new enterRoom every member counts as new again.
        mPushers.clear();
    }

    /**
     * 房间里某人的推流地址（即其他人播放的地址）
     */
    private static String pushUrl(String roomId, String userID) {
        return "room://" + roomId + "/" + userID;
    }

    /**
     * Writes to the log and, when a listener is set, to its onDebugLog as well.
     */
    private void debugLog(String log) {
        LogUtil.d(TAG, log);
        if (mRoomListener != null) {
            mRoomListener.onDebugLog(log);
        }
    }

    public interface InitCallback {
        void onError(int errorCode, String errorInfo);

        /**
         * Receives the userID on both paths, whether a login was needed or not.
         */
        void onSuccess(String result);
    }

    public interface CreateRoomCallback {
        void onError(int errorCode, String errorInfo);

        void onSuccess(String roomId);
    }

    public interface EnterRoomCallback {
        void onError(int errorCode, String errorInfo);

        void onSuccess();
    }

    public interface ExitRoomCallback {
        void onError(int errorCode, String errorInfo);

        void onSuccess();
    }

    public interface UpdatePushersCallback {
        /**
         * errorCode 0 means success; any other value is either -1 from this class or a service
         * error code, with all three collections null.
         */
        void onUpdatePushersComplete(int errorCode, List<PusherInfo> pusherInfos, List<PusherInfo> allPusherInfos,
                                     HashMap<String, PusherInfo> pusherMap);
    }
}
