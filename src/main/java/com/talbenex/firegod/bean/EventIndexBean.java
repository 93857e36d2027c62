/*
 * Holds the values of one event index as public String fields plus a list of image strings, with
 * no accessors or checks.
 */
package com.talbenex.firegod.bean;

import java.util.List;

public class EventIndexBean {
    public String title;
    public List<String> img;
    public String content;
    public String shareUrl;
    public String directUserId;
    public String inDirectUserId;
    public String directUserNum;
    public String indirectUserNum;
    public String totalRed;
    public String extendContent;
}
