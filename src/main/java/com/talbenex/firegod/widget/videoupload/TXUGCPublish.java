/*
 * Uploads a video file and an optional cover in one multipart/form-data POST, then reports
 * progress and the outcome to the listener on the main thread. publishVideo checks the video file
 * and reads the token on the caller's thread. It then starts a background thread that runs upload
 * and passes its result to postComplete. upload builds every part header first so the exact body
 * length is known, streams the files in fixed-length mode, and parses the answer's file URLs into
 * the result. Both a failed argument check and failures caught in upload also end in
 * onPublishComplete.
 */
package com.talbenex.firegod.widget.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talbenex.firegod.bean.UploadBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.SpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布视频：把视频文件和封面以 multipart/form-data POST 到服务器的上传接口
 * （UrlConstants.BASEURL + UPLOAD_FILE，和图片上传同一个接口）：字段 signature 为 getsign
 * 给的签名，两个 files 字段依次是视频和封面。服务器按顺序返回文件地址（data 为 UploadBean 列表），
 * 第一个是视频地址，第二个是封面地址；视频 id 取视频地址的文件名。
 * 上传在后台线程进行，进度和结果回到主线程。
 */
public class TXUGCPublish {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String LINE_END = "\r\n";

    /**
     * postProgress and postComplete post through this handler, so listener calls run on the main
     * thread whichever thread posts them.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final String mCustomId;
    /**
     * Read only inside the posted runnables, so whoever is set when they run is told; null drops
     * the event.
     */
    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;

    public TXUGCPublish(Context context, String customId) {
        // Only the application context is kept, so an activity passed in is not held by the upload
        // thread.
        mContext = context.getApplicationContext();
        mCustomId = customId;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        mListener = listener;
    }

    /** @return 0 开始上传，-1 参数不对（没有视频文件），结果仍通过 onPublishComplete 回调 */
    public int publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
        // A null param, an empty path, or a path that is missing or a directory fails here. The
        // result is still posted rather than delivered directly, so on the main thread the
        // listener sees it after the -1 return.
        if (param == null || TextUtils.isEmpty(param.videoPath) || !new File(param.videoPath).isFile()) {
            TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
            result.retCode = -1;
            result.descMsg = "视频文件不存在";
            postComplete(result);
            return -1;
        }
        final String url = UrlConstants.BASEURL + UrlConstants.UPLOAD_FILE;
        // An empty token means the upload is sent without a token header.
        final String token = SpUtil.getString(mContext, "token", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                postComplete(upload(url, token, param));
            }
        }, "TXUGCPublish").start();
        return 0;
    }

    private TXUGCPublishTypeDef.TXPublishResult upload(String url, String token, TXUGCPublishTypeDef.TXPublishParam param) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        // The result starts as a failure; only the full success path sets it to 0.
        result.retCode = -1;
        List<File> files = new ArrayList<>();
        files.add(new File(param.videoPath));
        // A missing or non-file cover is left out, so the body then holds one files part and the
        // answer may hold one URL.
        if (!TextUtils.isEmpty(param.coverPath) && new File(param.coverPath).isFile()) {
            files.add(new File(param.coverPath));
        }
        // The boundary includes the current time; the same string opens each part and, with
        // trailing dashes, closes the body.
        String boundary = "----TXUGCPublish" + System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            // 先把各段的头算好，才能给出总长度，按实际发出的字节报告进度
            byte[] signaturePart = textPart(boundary, "signature", param.signature == null ? "" : param.signature);
            List<byte[]> fileHeads = new ArrayList<>();
            long totalLength = signaturePart.length;
            long totalFileBytes = 0;
            for (File file : files) {
                byte[] head = fileHead(boundary, file);
                fileHeads.add(head);
                // Each file adds its header, its raw bytes and the CRLF written after it. For
                // example, a 1000-byte video with a 150-byte header adds 1152 bytes.
                totalLength += head.length + file.length() + LINE_END.length();
                // Only file bytes count toward the progress total; the signature part and the
                // headers are never reported.
                totalFileBytes += file.length();
            }
            byte[] tail = ("--" + boundary + "--" + LINE_END).getBytes(UTF_8);
            totalLength += tail.length;

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            // The body is streamed without buffering it all. The bytes written must add up to
            // exactly totalLength, or HttpURLConnection throws an IOException.
            connection.setFixedLengthStreamingMode(totalLength);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            if (!TextUtils.isEmpty(token)) {
                connection.setRequestProperty("token", token);
            }
            OutputStream out = connection.getOutputStream();
            out.write(signaturePart);
            long sent = 0;
            byte[] buffer = new byte[64 * 1024];
            for (int i = 0; i < files.size(); i++) {
                out.write(fileHeads.get(i));
                InputStream in = new FileInputStream(files.get(i));
                try {
                    int n;
                    // Each chunk of up to 64 KB posts one progress event. sent runs across both
                    // files: with a 2,000,000-byte video and a 500,000-byte cover, the video ends
                    // at 2,000,000 of 2,500,000 and the cover at 2,500,000.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        sent += n;
                        postProgress(sent, totalFileBytes);
                    }
                } finally {
                    in.close();
                }
                out.write(LINE_END.getBytes(UTF_8));
            }
            out.write(tail);
            out.close();

            // This waits for the server's answer. Any status other than 200 fails with the code in
            // descMsg, for example "HTTP 500".
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                result.descMsg = "HTTP " + code;
                return result;
            }
            String body = readAll(connection.getInputStream());
            BaseBean bean = JsonUtil.parseJson(body, BaseBean.class);
            // When the answer is not accepted, a null bean reports "empty answer" and any other
            // bean reports the server's message.
            if (!NetResultUtil.isRequestOk(bean)) {
                result.descMsg = bean == null ? "empty answer" : bean.getMsg();
                return result;
            }
            List<UploadBean> urls = JsonUtil.parseArray(bean.getData(), UploadBean.class);
            if (urls == null || urls.isEmpty() || TextUtils.isEmpty(urls.get(0).getFileUrl())) {
                result.descMsg = "no file url in answer";
                return result;
            }
            // The URLs come back in part order: the first is the video and the second, when
            // present, is the cover.
            result.videoURL = urls.get(0).getFileUrl();
            if (urls.size() > 1) {
                result.coverURL = urls.get(1).getFileUrl();
            }
            // The video id is the last path segment without the query: ".../v/abc123.mp4?t=9"
            // gives "abc123.mp4", and a URL with no slash is kept whole.
            String path = result.videoURL;
            int query = path.indexOf('?');
            if (query != -1) {
                path = path.substring(0, query);
            }
            result.videoId = path.substring(path.lastIndexOf('/') + 1);
            result.retCode = 0;
            result.descMsg = "";
        } catch (IOException | RuntimeException e) {
            result.descMsg = String.valueOf(e.getMessage());
        } finally {
            if (connection != null) {
                // This runs on every path, including the early returns above.
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Builds one complete text field: its header line, a blank line, the value and a closing CRLF.
     */
    private static byte[] textPart(String boundary, String name, String value) {
        return ("--" + boundary + LINE_END
                + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END
                + LINE_END
                + value + LINE_END).getBytes(UTF_8);
    }

    private static byte[] fileHead(String boundary, File file) {
        String name = file.getName();
        // The content type depends only on the file extension: .mp4 gives video/mp4, .png gives
        // image/png, and any other name is labelled image/jpeg.
        String type = name.toLowerCase().endsWith(".mp4") ? "video/mp4"
                : name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
        return ("--" + boundary + LINE_END
                + "Content-Disposition: form-data; name=\"files\"; filename=\"" + name + "\"" + LINE_END
                + "Content-Type: " + type + LINE_END
                + LINE_END).getBytes(UTF_8);
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it even when reading fails.
     */
    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * Values are captured at call time, and posts from the one upload thread reach the main thread
     * in order.
     */
    private void postProgress(final long uploadBytes, final long totalBytes) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPublishProgress(uploadBytes, totalBytes);
                }
            }
        });
    }

    private void postComplete(final TXUGCPublishTypeDef.TXPublishResult result) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPublishComplete(result);
                }
            }
        });
    }
}
