/*
 * Carries one media item's metadata in public fields that callers read and write directly.
 */
package com.talbenex.firegod.bean;

import java.io.Serializable;

public class MediaEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    public String path;
    public String title;
    public String display_name;
    public long size;
    public int duration;
    public String albums;
    public String singer;
    public String artist;
    /**
     * Not derived from duration; callers must set both.
     */
    public String durationStr;
    public char state = 0;
    public int id;

}
