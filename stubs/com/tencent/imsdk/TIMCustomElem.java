package com.tencent.imsdk;

/**
 * Stand-in for the chat SDK's (com.tencent.imsdk, not served) custom element: the app puts its own
 * JSON command bytes in it (call, closeCall, closePicture...).
 */
public class TIMCustomElem extends TIMElem {

    private byte[] data = new byte[0];
    private String desc = "";

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    /** 离线推送时显示的文字 */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
