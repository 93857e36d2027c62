package com.talbenex.firegod.double_room;

import com.talbenex.firegod.bean.PusherInfo;

import java.util.List;

/**
 * Room监听事件
 */
public interface IRTCRoomListener {

    /**
     * 房间被关闭
     * @param roomId
     */
    void onRoomClosed(String roomId);

    /**
     * 获得当前房间的所有Pusher
     * @param pusherList
     */
    void onGetPusherList(List<PusherInfo> pusherList);

    /**
     * 有新的Pusher加入房间
     * @param pusher
     */
    void onPusherJoin(PusherInfo pusher);

    /**
     * 有Pusher退出房间
     * @param pusher
     */
    void onPusherQuit(PusherInfo pusher);

    /**
     * 有文本消息到达
     * @param roomId
     * @param userId
     * @param userName
     * @param userAvatar
     * @param message
     */
    void onRecvRoomTextMsg(String roomId, String userId, String userName, String userAvatar, String message);

    /**
     * 调试日志
     * @param message
     */
    void onDebugLog(String message);

    /**
     * 错误事件
     * @param errorCode
     * @param errorMsg
     */
    void onError(int errorCode, String errorMsg);

}
