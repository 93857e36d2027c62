/*
 * Pairs a messaging identifier with its user signature, two strings held as given with plain
 * accessors; either is null if never set.
 */
package com.talbenex.firegod.bean;

/**
 * 腾讯云通信的账号和签名
 */
public class UserSigBean {
    private String identifier;
    private String userSig;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
