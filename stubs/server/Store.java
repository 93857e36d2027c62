package server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the app server's replacement: the in-memory data that every area shares. The server
 * handles one request at a time while holding this object's lock; tests read it from their own
 * thread through the synchronized methods.
 */
public class Store {

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    /** "followerId>followingId" pairs; filled by the follow area. */
    private final Set<String> follows = new HashSet<>();
    private int nextUserId = 1;

    public synchronized User addUser(User user) {
        user.id = nextUserId++;
        users.put(user.id, user);
        return user;
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    /** The user registered with this user name on this channel (registttype). */
    public synchronized User user(String userName, String registttype) {
        for (User user : users.values()) {
            if (user.userName.equals(userName) && user.registttype.equals(registttype)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByNickname(String nickname) {
        for (User user : users.values()) {
            if (nickname.equals(user.nickname)) {
                return user;
            }
        }
        return null;
    }

    /** The user whose bound mobile this is. */
    public synchronized User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    /** Hands out a new token for the user; the user's earlier tokens stop working. */
    public synchronized String issueToken(User user) {
        tokens.values().remove(user.id);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    public synchronized User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** Whether the user holds a token (is logged in somewhere). */
    public synchronized boolean isOnline(int id) {
        return tokens.containsValue(id);
    }

    public synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    /** Issues a new 6-digit captcha for the phone, replacing the one before. */
    public synchronized String issueCaptcha(String phone) {
        String captcha = String.format("%06d", random.nextInt(1000000));
        captchas.put(phone, captcha);
        return captcha;
    }

    /** The captcha last issued for the phone (what the SMS would have carried), or null. */
    public synchronized String captcha(String phone) {
        return captchas.get(phone);
    }

    public synchronized boolean captchaMatches(String phone, String captcha) {
        return captcha != null && phone != null && captcha.equals(captchas.get(phone));
    }

    public synchronized void dropCaptcha(String phone) {
        captchas.remove(phone);
    }

    /** Keeps an uploaded file; returns the path (under the base URL) it is served at. */
    public synchronized String saveUpload(Upload upload) {
        String path = "upload/" + (uploads.size() + 1) + "/" + upload.fileName;
        uploads.put(path, upload);
        return path;
    }

    /** Keeps a file served at the given path (under the base URL). */
    public synchronized void putUpload(String path, Upload upload) {
        uploads.put(path, upload);
    }

    public synchronized Upload upload(String path) {
        return uploads.get(path);
    }

    /** followerId starts following followingId; false when already following. */
    public synchronized boolean follow(int followerId, int followingId) {
        return follows.add(followerId + ">" + followingId);
    }

    /** followerId stops following followingId; false when not following. */
    public synchronized boolean unfollow(int followerId, int followingId) {
        return follows.remove(followerId + ">" + followingId);
    }

    public synchronized boolean isFollowing(int followerId, int followingId) {
        return follows.contains(followerId + ">" + followingId);
    }

    public synchronized int followerCount(int id) {
        int count = 0;
        for (String pair : follows) {
            if (pair.endsWith(">" + id)) {
                count++;
            }
        }
        return count;
    }

    public synchronized int followingCount(int id) {
        int count = 0;
        for (String pair : follows) {
            if (pair.startsWith(id + ">")) {
                count++;
            }
        }
        return count;
    }
}
