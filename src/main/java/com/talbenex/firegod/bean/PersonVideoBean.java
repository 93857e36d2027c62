/*
 * Holds three counts kept as Strings plus a list of VideoSimpleBean items, each exposed through a
 * getter and setter that store and return values unchanged.
 */
package com.talbenex.firegod.bean;

import java.io.Serializable;
import java.util.List;

public class PersonVideoBean implements Serializable {

    private String privateCount;
    private String publicCount;
    private String favcWorkCount;
    /**
     * Serializing this object also serializes the list and its elements, so it succeeds only when
     * they are Serializable at runtime.
     */
    private List<VideoSimpleBean> wList;

    public String getPrivateCount() {
        return privateCount;
    }

    public void setPrivateCount(String privateCount) {
        this.privateCount = privateCount;
    }

    public String getPublicCount() {
        return publicCount;
    }

    public void setPublicCount(String publicCount) {
        this.publicCount = publicCount;
    }

    public String getFavcWorkCount() {
        return favcWorkCount;
    }

    public void setFavcWorkCount(String favcWorkCount) {
        this.favcWorkCount = favcWorkCount;
    }

    public List<VideoSimpleBean> getwList() {
        return wList;
    }

    public void setwList(List<VideoSimpleBean> wList) {
        this.wList = wList;
    }
}
