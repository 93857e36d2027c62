package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for the share/sign-in SDK's (cn.sharesdk, not served) platform (WeChat, QQ...). A
 * sign-in service is not rebuilt: authorize and showUser report onCancel, unless a test's own call
 * to setSignInAccount has given the account that this platform signs in as; then they fill the
 * PlatformDb and report onComplete with the account's user info. share reports onComplete. Results
 * reach the listener set at the time they are delivered, on the main thread.
 */
public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;
    private String accountId;
    private String accountName;
    private String accountGender;
    private String accountIcon;
    private HashMap<String, Object> accountInfo;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** true 时不用客户端授权 */
    public void SSOSetting(boolean disabled) {
        this.ssoDisabled = disabled;
    }

    /** 删除本地保存的授权 */
    public void removeAccount(boolean removeCookie) {
        db.fill(null, null, null, null);
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    /** 取用户资料，account 为 null 时取授权用户自己的 */
    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    /**
     * 测试用：设定本平台登录时的账号；info 是 onComplete 交给调用方的用户资料。
     */
    public void setSignInAccount(String userId, String userName, String userGender, String userIcon,
                                 HashMap<String, Object> info) {
        this.accountId = userId;
        this.accountName = userName;
        this.accountGender = userGender;
        this.accountIcon = userIcon;
        this.accountInfo = info;
    }

    private void signIn(final int action) {
        if (accountId == null) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onCancel(Platform.this, action);
                    }
                }
            });
            return;
        }
        db.fill(accountId, accountName, accountGender, accountIcon);
        final HashMap<String, Object> res = accountInfo == null
                ? new HashMap<String, Object>() : new HashMap<>(accountInfo);
        deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    /** 分享到本平台，content 为分享的内容 */
    public void share(final HashMap<String, Object> content) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, content);
                }
            }
        });
    }

    private void deliver(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
