/*
 * Plain holder for one reward record: a nickname and avatar (userimg), a count, the type code, the
 * amount and the pay time.
 */
package com.talbenex.firegod.bean;

/**
 * 赞赏记录;pariseType 为 "1" 时为赞赏,payMoney 为金额
 */
public class ReWardInfoModel {
    private String nickname;
    private String userimg;
    /**
     * num, pariseType and payMoney are all Strings. Compare pariseType with "1".equals(...) rather
     * than ==. Parse payMoney before summing: as text, "5" plus "3" gives "53", not 8.
     */
    private String num;
    private String pariseType;
    private String payMoney;
    private long payTime;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPariseType() {
        return pariseType;
    }

    public void setPariseType(String pariseType) {
        this.pariseType = pariseType;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }
}
