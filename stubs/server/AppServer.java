package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's server, which cannot be had: a JDK HttpServer on a free loopback port
 * (127.0.0.1) with its data in memory ({@link Store}). The app posts JSON (or multipart with a
 * "json" part) to base URL + path; each path is answered by the {@link Route} that an area
 * ({@link Routes}, e.g. {@link AccountRoutes}) bound to it, in the app's BaseBean shape. An unknown
 * path gets a failure in that shape. Files that a route kept with {@link Store#saveUpload} are
 * served back with GET at base URL + the path it handed out.
 * <p>
 * Use: {@code AppServer server = new AppServer(); server.start();} then point the app at
 * {@link #getBaseUrl()} (system property firegod.baseurl); {@link #stop()} at the end.
 */
public class AppServer {

    private static final String ROOT = "/firegod/";
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern CONTENT_TYPE = Pattern.compile("(?im)^Content-Type:\\s*(\\S+)");

    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    public AppServer() {
        add(new AccountRoutes());
        add(new WalletRoutes());
        add(new ContactRoutes());
        WorkRoutes works = new WorkRoutes();
        add(works);
        add(new WorkDetailRoutes(works));
        add(new LiveRoutes());
        add(new RoomRoutes());
        add(new MediaRoutes());
        add(new PurseRoutes());
        add(new RecommendRoutes());
        add(new FollowRoutes());
        add(new SettingRoutes());
        add(new MessageRoutes());
        add(new SearchRoutes());
        add(new ShareRoutes());
        add(new AnchorRoutes());
    }

    /** Adds an area's paths. */
    public void add(Routes area) {
        area.register(this);
    }

    /** Binds a path (as the app writes it, e.g. "portal/api/firegod/normaluser/logon"). */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** The route bound to a path, or null (an area reaches another area's data through it). */
    public Route route(String path) {
        return routes.get(path);
    }

    public Store store() {
        return store;
    }

    /** The captcha last sent to the phone (the SMS a user would read). */
    public String captcha(String phone) {
        return store.captcha(phone);
    }

    public synchronized void start() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** "http://127.0.0.1:PORT/firegod/", ending in "/" as UrlConstants.BASEURL does. */
    public synchronized String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + ROOT;
    }

    /** The full address of a path under the base URL. */
    public String url(String path) {
        return getBaseUrl() + path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String relative = path.startsWith(ROOT) ? path.substring(ROOT.length()) : path;
        byte[] body = readAll(exchange.getRequestBody());
        if ("GET".equals(exchange.getRequestMethod())) {
            Upload upload = store.upload(relative);
            if (upload != null) {
                send(exchange, 200, upload.contentType, upload.bytes);
                return;
            }
        }
        JSONObject reply;
        Route route = path.startsWith(ROOT) ? routes.get(relative) : null;
        if (route == null) {
            reply = Reply.fail("接口不存在: " + path);
        } else {
            try {
                JSONObject params = new JSONObject();
                Map<String, List<Upload>> files = new HashMap<>();
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null && contentType.startsWith("multipart/form-data")) {
                    Matcher m = BOUNDARY.matcher(contentType);
                    if (m.find()) {
                        readMultipart(body, m.group(1), params, files);
                    }
                } else if (body.length > 0) {
                    params = readJson(new String(body, StandardCharsets.UTF_8));
                }
                Call call = new Call(this, relative, params, files, exchange.getRequestHeaders().getFirst("token"));
                synchronized (store) {
                    reply = route.handle(call);
                }
            } catch (RuntimeException e) {
                reply = Reply.fail("服务器错误: " + e);
            }
        }
        send(exchange, 200, "application/json;charset=utf-8",
                JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject readJson(String text) {
        if (text.trim().isEmpty()) {
            return new JSONObject();
        }
        Object parsed = JSON.parse(text);
        return parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
    }

    private static void readMultipart(byte[] body, String boundary, JSONObject params,
                                      Map<String, List<Upload>> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, headEnd, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            if (name.find()) {
                if (fileName.find()) {
                    Matcher type = CONTENT_TYPE.matcher(headers);
                    Upload upload = new Upload(fileName.group(1),
                            type.find() ? type.group(1) : "application/octet-stream", content);
                    if (!files.containsKey(name.group(1))) {
                        files.put(name.group(1), new ArrayList<Upload>());
                    }
                    files.get(name.group(1)).add(upload);
                } else if ("json".equals(name.group(1))) {
                    params.putAll(readJson(new String(content, StandardCharsets.UTF_8)));
                } else {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
