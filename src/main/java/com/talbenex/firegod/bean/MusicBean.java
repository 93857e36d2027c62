/*
 * One background track: a display name, a url to load it, and a duration string. To get seconds
 * from time, split it on ':'; for example, "3:25" gives 3*60+25 = 205.
 */
package com.talbenex.firegod.bean;

/**
 * 服务器返回的背景音乐;time 为时长,形如 "3:25"
 */
public class MusicBean {
    private String name;
    private String url;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
