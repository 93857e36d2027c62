/*
 * A label name with its works as VideoSimpleBean items. wList is null until set, and the accessors
 * are named getWList and setWList after the field.
 */
package com.talbenex.firegod.bean;

import java.util.List;

/**
 * 标签详情:标签名和该标签下的作品
 */
public class LableDetailBean {
    private String name;
    private List<VideoSimpleBean> wList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<VideoSimpleBean> getWList() {
        return wList;
    }

    public void setWList(List<VideoSimpleBean> wList) {
        this.wList = wList;
    }
}
