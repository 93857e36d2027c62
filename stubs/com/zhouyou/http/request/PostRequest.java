package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stands in for the EasyHttp library's PostRequest: a POST made for real with HttpURLConnection
 * on a background thread, its callbacks run on the main thread.
 * The body is the JSON given to upJson. Once files are added the request goes as
 * multipart/form-data: the JSON as the text part "json", each file as a part of its own.
 */
public class PostRequest {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "PostRequest");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final String url;
    private String json = "";
    private boolean timeStamp;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<FilePart> files = new ArrayList<>();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest upJson(String json) {
        this.json = json == null ? "" : json;
        return this;
    }

    public PostRequest headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /** 为 true 时在地址后带上 timeStamp=当前毫秒数 */
    public PostRequest timeStamp(boolean timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public PostRequest params(String key, InputStream stream, String fileName, UIProgressResponseCallBack callBack) {
        files.add(new FilePart(key, fileName, stream, null, callBack));
        return this;
    }

    public PostRequest addFileParams(String key, List<File> fileList, UIProgressResponseCallBack callBack) {
        for (File file : fileList) {
            files.add(new FilePart(key, file.getName(), null, file, callBack));
        }
        return this;
    }

    /**
     * execute returns nothing in this stub, so a started request cannot be cancelled, unlike
     * EasyHttp, whose execute returns an RxJava Disposable that disposes of the request.
     */
    public <T> void execute(final SimpleCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Type type = dataType(callBack);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callBack.onStart();
        } else {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onStart();
                }
            });
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                ApiException error = null;
                try {
                    result = convert(send(main), type);
                } catch (Exception e) {
                    error = new ApiException(e.getMessage() != null ? e.getMessage() : e.toString(), e);
                }
                final Object finalResult = result;
                final ApiException finalError = error;
                main.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        if (finalError == null) {
                            callBack.onSuccess((T) finalResult);
                        } else {
                            callBack.onError(finalError);
                        }
                        callBack.onCompleted();
                    }
                });
            }
        });
    }

    /** 回调的泛型参数；取不到时按 String 处理 */
    private static Type dataType(SimpleCallBack<?> callBack) {
        Type superType = callBack.getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (arg instanceof Class || arg instanceof ParameterizedType) {
                return arg;
            }
        }
        return String.class;
    }

    /** String 原样返回；其他类型取应答的 data，status 为 0 时按失败处理 */
    private static Object convert(String answer, Type type) throws IOException {
        if (type == String.class) {
            return answer;
        }
        JSONObject object = JSON.parseObject(answer);
        if (object == null) {
            throw new IOException("empty answer");
        }
        if (object.getIntValue("status") == 0) {
            throw new IOException(object.getString("msg"));
        }
        return object.getObject("data", type);
    }

    private String send(Handler main) throws IOException {
        String target = url;
        if (timeStamp) {
            target += (target.contains("?") ? "&" : "?") + "timeStamp=" + System.currentTimeMillis();
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (files.isEmpty()) {
                byte[] body = json.getBytes("UTF-8");
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            } else {
                writeMultipart(conn, main);
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String answer = in == null ? "" : new String(readAll(in), "UTF-8");
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
            }
            return answer;
        } finally {
            conn.disconnect();
        }
    }

    private void writeMultipart(HttpURLConnection conn, Handler main) throws IOException {
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        List<byte[]> heads = new ArrayList<>();
        List<byte[]> datas = new ArrayList<>();
        if (json.length() > 0) {
            heads.add(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"json\"\r\n"
                    + "Content-Type: application/json; charset=utf-8\r\n\r\n").getBytes("UTF-8"));
            datas.add(json.getBytes("UTF-8"));
        }
        for (FilePart part : files) {
            String name = part.fileName == null ? "file" : part.fileName;
            String contentType = URLConnection.guessContentTypeFromName(name);
            heads.add(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.key
                    + "\"; filename=\"" + name + "\"\r\nContent-Type: "
                    + (contentType == null ? "application/octet-stream" : contentType) + "\r\n\r\n").getBytes("UTF-8"));
            datas.add(part.read());
        }
        byte[] end = ("--" + boundary + "--\r\n").getBytes("UTF-8");
        long total = end.length;
        for (int i = 0; i < heads.size(); i++) {
            total += heads.get(i).length + datas.get(i).length + 2;
        }
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setFixedLengthStreamingMode(total);
        OutputStream out = conn.getOutputStream();
        long written = 0;
        int firstFile = heads.size() - files.size();
        for (int i = 0; i < heads.size(); i++) {
            out.write(heads.get(i));
            out.write(datas.get(i));
            out.write("\r\n".getBytes("UTF-8"));
            written += heads.get(i).length + datas.get(i).length + 2;
            if (i >= firstFile) {
                progress(main, files.get(i - firstFile).callBack, written, total, false);
            }
        }
        out.write(end);
        out.close();
        List<UIProgressResponseCallBack> told = new ArrayList<>();
        for (FilePart part : files) {
            if (part.callBack != null && !told.contains(part.callBack)) {
                told.add(part.callBack);
                progress(main, part.callBack, total, total, true);
            }
        }
    }

    private static void progress(Handler main, final UIProgressResponseCallBack callBack,
                                 final long written, final long total, final boolean done) {
        if (callBack == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onUIResponseProgress(written, total, done);
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static class FilePart {
        final String key;
        final String fileName;
        final InputStream stream;
        final File file;
        final UIProgressResponseCallBack callBack;

        FilePart(String key, String fileName, InputStream stream, File file, UIProgressResponseCallBack callBack) {
            this.key = key;
            this.fileName = fileName;
            this.stream = stream;
            this.file = file;
            this.callBack = callBack;
        }

        byte[] read() throws IOException {
            return readAll(file != null ? new FileInputStream(file) : stream);
        }
    }
}
