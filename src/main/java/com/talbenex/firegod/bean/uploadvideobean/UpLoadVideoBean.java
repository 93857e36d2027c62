/*
 * Plain mutable data holder with public fields and no logic: a Work record carries a file id,
 * description, coordinates, dimensions, background music and a list of FileUrl entries, each
 * pairing a URL with its width and height; addr and two string lists sit beside it.
 */
package com.talbenex.firegod.bean.uploadvideobean;

import java.util.List;

public class UpLoadVideoBean {
    public Work work;
    public String addr;
    public List<String> uList;
    public List<String> labels;
    public static class Work {
        public String fileid;
        public String description;
        public double lng;
        public double lat;
        public int fileType;
        public int videoTime;
        public String img;
        public int secret;
        public int width;
        public int height;
        public String backMusicName;
        public String backMusicUrl;
        public List<String> userStr;
        public List<FileUrl> fileUrl;
    }
    public static class FileUrl {
        public String fileUrl;
        public int width;
        public int height;
    }
}
