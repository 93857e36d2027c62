/*
 * Plain holders shared between the caller and TXUGCPublish: the parameters for the upload, the
 * result of one attempt, and the listener that receives progress and completion.
 */
package com.talbenex.firegod.widget.videoupload;

/**
 * 视频发布的参数、结果和回调
 */
public class TXUGCPublishTypeDef {

    public static class TXPublishParam {
        /** 服务器 getsign 接口给的签名 */
        public String signature;
        public String videoPath;
        /**
         * Optional; a missing or non-file cover is left out of the upload.
         */
        public String coverPath;
    }

    public static class TXPublishResult {
        /** 0 为成功 */
        public int retCode;
        public String descMsg;
        public String videoId;
        /**
         * Set only on success, together with videoId; coverURL stays null unless the answer holds
         * a second URL.
         */
        public String videoURL;
        public String coverURL;
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
