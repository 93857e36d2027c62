package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the chat SDK's (com.tencent.imsdk, not served) group manager, part of the in-memory
 * chat replacement: a created group keeps its members (the creator as Owner and the members given),
 * a deleted group is gone. TIMGroupManagerExt reads the members through getGroupMembers here.
 */
public class TIMGroupManager {

    private static final TIMGroupManager instance = new TIMGroupManager();
    private final Map<String, List<TIMGroupMemberInfo>> groups = new HashMap<>();
    private int lastGroupNum;

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /** 建群参数：群类型、群名和初始成员 */
    public static class CreateGroupParam {

        private final String groupType;
        private final String groupName;
        private List<TIMGroupMemberInfo> members = new ArrayList<>();

        public CreateGroupParam(String groupType, String groupName) {
            this.groupType = groupType;
            this.groupName = groupName;
        }

        public void setMembers(List<TIMGroupMemberInfo> members) {
            this.members = members;
        }
    }

    /** 建群，成功时回调新群的 id */
    public void createGroup(CreateGroupParam param, final TIMValueCallBack<String> callBack) {
        String owner = TIMManager.getInstance().getLoginUser();
        if (owner == null) {
            TIMManager.postError(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        final String groupId;
        synchronized (groups) {
            // The id here is the group type, an underscore and one counter shared by all types, so
            // a "Public" group created after one earlier group gets "Public_2", whereas the SDK's
            // service assigns ids itself.
            groupId = param.groupType + "_" + (++lastGroupNum);
            List<TIMGroupMemberInfo> members = new ArrayList<>();
            TIMGroupMemberInfo ownerInfo = new TIMGroupMemberInfo(owner);
            ownerInfo.setRoleType(TIMGroupMemberRoleType.Owner);
            members.add(ownerInfo);
            if (param.members != null) {
                for (TIMGroupMemberInfo member : param.members) {
                    if (!member.getUser().equals(owner)) {
                        members.add(member);
                    }
                }
            }
            groups.put(groupId, members);
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(groupId);
            }
        });
    }

    /** 解散群 */
    public void deleteGroup(String groupId, final TIMCallBack callBack) {
        boolean removed;
        // No login is checked here, so any caller can dismiss any group, whereas the SDK fails
        // calls made without a login.
        synchronized (groups) {
            removed = groups.remove(groupId) != null;
        }
        if (!removed) {
            TIMManager.postError(callBack, TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + groupId);
            return;
        }
        postSuccess(callBack);
    }

    /** 申请加入群：此替代里直接加入（群成员列表的末尾），已在群里时也算成功 */
    public void applyJoinGroup(String groupId, String reason, final TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            TIMManager.postError(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (groups) {
            List<TIMGroupMemberInfo> members = groups.get(groupId);
            if (members == null) {
                TIMManager.postError(callBack, TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + groupId);
                return;
            }
            boolean member = false;
            for (TIMGroupMemberInfo info : members) {
                member |= info.getUser().equals(user);
            }
            if (!member) {
                members.add(new TIMGroupMemberInfo(user));
            }
        }
        postSuccess(callBack);
    }

    /** 退出群：当前用户从成员中去掉 */
    public void quitGroup(String groupId, final TIMCallBack callBack) {
        // Without a login, or for a user not in the group, nothing is removed here and onSuccess
        // still follows, whereas the SDK fails a call made without a login.
        String user = TIMManager.getInstance().getLoginUser();
        synchronized (groups) {
            List<TIMGroupMemberInfo> members = groups.get(groupId);
            if (members == null) {
                TIMManager.postError(callBack, TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + groupId);
                return;
            }
            for (int i = members.size() - 1; i >= 0; i--) {
                if (members.get(i).getUser().equals(user)) {
                    members.remove(i);
                }
            }
        }
        postSuccess(callBack);
    }

    private static void postSuccess(final TIMCallBack callBack) {
        if (callBack == null) {
            return;
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        });
    }

    /** 群成员列表 */
    public void getGroupMembers(String groupId, final TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        if (!hasGroup(groupId)) {
            TIMManager.postError(callBack, TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + groupId);
            return;
        }
        final List<TIMGroupMemberInfo> result = members(groupId);
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
            }
        });
    }

    /** 群里指定成员的资料，不在群里的忽略 */
    public void getGroupMembersInfo(String groupId, List<String> users,
                                    final TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        if (!hasGroup(groupId)) {
            TIMManager.postError(callBack, TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + groupId);
            return;
        }
        final List<TIMGroupMemberInfo> result = new ArrayList<>();
        for (TIMGroupMemberInfo member : members(groupId)) {
            if (users.contains(member.getUser())) {
                result.add(member);
            }
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
            }
        });
    }

    boolean hasGroup(String groupId) {
        synchronized (groups) {
            return groups.containsKey(groupId);
        }
    }

    List<TIMGroupMemberInfo> members(String groupId) {
        synchronized (groups) {
            List<TIMGroupMemberInfo> members = groups.get(groupId);
            return members == null ? new ArrayList<TIMGroupMemberInfo>() : new ArrayList<>(members);
        }
    }
}
