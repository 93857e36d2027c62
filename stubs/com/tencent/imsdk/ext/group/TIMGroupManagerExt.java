package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

/**
 * Stand-in for the chat SDK's (com.tencent.imsdk, not served) group extension: member queries,
 * handed on to the in-memory TIMGroupManager.
 */
public class TIMGroupManagerExt {

    private static final TIMGroupManagerExt instance = new TIMGroupManagerExt();

    private TIMGroupManagerExt() {
    }

    public static TIMGroupManagerExt getInstance() {
        return instance;
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        TIMGroupManager.getInstance().getGroupMembers(groupId, callBack);
    }

    public void getGroupMembersInfo(String groupId, List<String> users,
                                    TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        TIMGroupManager.getInstance().getGroupMembersInfo(groupId, users, callBack);
    }
}
