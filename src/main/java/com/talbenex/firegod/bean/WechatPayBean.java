/*
 * Carries the payment parameters returned after an order is placed, as five strings passed on
 * unchanged.
 */
package com.talbenex.firegod.bean;

/**
 * 服务器下单后返回的微信支付参数
 */
public class WechatPayBean {
    private String appid;
    private String prepayid;
    private String noncestr;
    /**
     * timestamp is a String, not a long, and is kept exactly as received, so no number conversion
     * alters its text.
     */
    private String timestamp;
    /**
     * paySign is kept as received; the bean neither computes nor checks it.
     */
    private String paySign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
