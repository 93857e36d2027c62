/*
 * Single-field holder for a created room; id stays 0 until it is set.
 */
package com.talbenex.firegod.base;

/**
 * 创建通话房间后服务器返回的通话记录,id 即本次通话的 callId
 */
public class CreateRoomBean {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
