package cn.sharesdk.framework;

/**
 * Stand-in for the share/sign-in SDK's (cn.sharesdk, not served) store of the account a platform
 * signed in as. It is empty until a sign-in completes, and emptied by Platform.removeAccount.
 */
public class PlatformDb {

    private String userId;
    private String userName;
    private String userGender;
    private String userIcon;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /** "m" 或 "f" */
    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }

    void fill(String userId, String userName, String userGender, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userGender = userGender;
        this.userIcon = userIcon;
    }
}
