package server;

/**
 * Part of the app server's replacement: a registered user as the store keeps it.
 * password is kept as the app sends it (already MD5-encoded by the app).
 */
public class User {

    public int id;
    public String userName;
    public String password;
    public String registttype;
    public String unionid;
    public String agentUid;
    public String jpushCode;
    public String nickname;
    public String sex;
    public String photo;
    public String mobile;
    public String birthday;
    public String constellation;
    public String province;
    public String city;
    public String country;
    public String introduce;
    public String firecode = "";
    public String hadupdateFirecode = "0";
    public String qrcode = "";
    public String backimg = "";
    public int usertype;

    /** The user's chat account name. */
    public String identifier() {
        return String.valueOf(id);
    }
}
