/*
 * Holds one refund record, a photo, a refunded amount and a creation time, stored as given through
 * plain getters and setters.
 */
package com.talbenex.firegod.bean;

/**
 * 红包退款记录
 */
public class RefundRedpacketBean {
    private String photo;
    /**
     * refundsize is an int with no lower bound checked here.
     */
    private int refundsize;
    private long createtime;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getRefundsize() {
        return refundsize;
    }

    public void setRefundsize(int refundsize) {
        this.refundsize = refundsize;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
