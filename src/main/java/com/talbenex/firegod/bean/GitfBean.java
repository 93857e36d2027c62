/*
 * Plain holder for one gift. icon is an int, not a URL string, and num is a count; every field
 * defaults to 0 or null until set.
 */
package com.talbenex.firegod.bean;

/**
 * 服务器返回的礼物
 */
public class GitfBean {
    private int id;
    private String name;
    private int icon;
    private int num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
