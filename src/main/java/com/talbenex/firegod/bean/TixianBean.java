/*
 * Holds two String values, id and minNum, with plain getters and setters. minNum is kept as text
 * and is never parsed here.
 */
package com.talbenex.firegod.bean;

public class TixianBean {

    private String id;
    private String minNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMinNum() {
        return minNum;
    }

    public void setMinNum(String minNum) {
        this.minNum = minNum;
    }

}
