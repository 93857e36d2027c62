/*
 * Plain holder for one bill entry: a count, the related nickname and a creation timestamp, with no
 * logic of its own.
 */
package com.talbenex.firegod.bean;

/**
 * 账单记录(充值、关注赠送等),num 为数目
 */
public class BillBean {
    private int num;
    private String nickname;
    private long createTime;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
