/*
 * Holds one sent red packet record, its packet count, total size and creation time, as plain
 * fields without checks.
 */
package com.talbenex.firegod.bean;

/**
 * 发出的红包:allpacketnumber 为红包个数,size 为总额
 */
public class SendRedpocketBean {
    private int allpacketnumber;
    /**
     * Nothing here divides size by allpacketnumber, so a count of zero never causes an error in
     * this class.
     */
    private int size;
    private long createtime;

    public int getAllpacketnumber() {
        return allpacketnumber;
    }

    public void setAllpacketnumber(int allpacketnumber) {
        this.allpacketnumber = allpacketnumber;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
