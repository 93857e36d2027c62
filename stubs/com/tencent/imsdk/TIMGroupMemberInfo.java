package com.tencent.imsdk;

/**
 * Stand-in for the chat SDK's (com.tencent.imsdk, not served) group member: who, in which role,
 * under which name card.
 */
public class TIMGroupMemberInfo {

    private final String user;
    private TIMGroupMemberRoleType roleType = TIMGroupMemberRoleType.Normal;
    private String nameCard = "";

    public TIMGroupMemberInfo(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }

    public void setRoleType(TIMGroupMemberRoleType roleType) {
        this.roleType = roleType;
    }

    public TIMGroupMemberRoleType getRoleType() {
        return roleType;
    }

    /**
     * Always empty in this stub; the real SDK returns the member's name card in the group.
     */
    public String getNameCard() {
        return nameCard;
    }
}
