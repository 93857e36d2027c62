/*
 * Bundles the caller's own account fields into one object filled by the constructor; the fields
 * stay public and can be changed later.
 */
package com.talbenex.firegod.bean;

/**
 * 进入双人通话房间时自己的账号信息:云通信账号、昵称、头像、签名、账号类型和 SDK AppID
 */
public class SelfAccountInfo {
    public String userID;
    public String userName;
    public String userAvatar;
    public String userSig;
    public String accType;
    public int sdkAppID;

    /**
     * Copies each argument into the field of the same name; no argument is checked, so nulls are
     * stored as given.
     */
    public SelfAccountInfo(String userID, String userName, String userAvatar, String userSig,
                           String accType, int sdkAppID) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userSig = userSig;
        this.accType = accType;
        this.sdkAppID = sdkAppID;
    }
}
