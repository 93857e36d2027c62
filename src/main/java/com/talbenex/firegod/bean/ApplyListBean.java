/*
 * Holds one withdrawal request. It has no logic, and any field that is never set keeps its Java
 * default.
 */
package com.talbenex.firegod.bean;

/**
 * 提现申请记录;money 以分为单位,status 0 审核中、1 成功、2 失败(reason 为失败原因)
 */
public class ApplyListBean {
    /**
     * Amount in fen, so 1250 means 12.50 yuan; divide by 100 for display.
     */
    private int money;
    private int status;
    private String reason;
    private long createTime;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
