package com.tencent.imsdk;

/**
 * Stand-in for the chat SDK's (com.tencent.imsdk, not served) group member role. The creator of a
 * group becomes its Owner.
 */
public enum TIMGroupMemberRoleType {
    Normal,
    Owner
}
