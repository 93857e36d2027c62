/*
 * Holds the logged-in user's profile and session fields as returned after login, plus a nested
 * Tenlentsig with the messaging identifier and signature. All values are strings with plain
 * getters and setters and no checks, so keys missing from the response leave them null. A caller
 * reads getTelentsig() first and then its identifier and sig, and must handle a null Tenlentsig
 * when the nested object is absent.
 */
package com.talbenex.firegod.bean;

/**
 * 登录成功后服务器返回的用户信息,telentsig 为腾讯云通信的账号和签名
 */
public class UserBean {
    private String id;
    private String username;
    private String nickname;
    private String photo;
    private String mobile;
    /**
     * token is stored as given; nothing here tests its format or expiry.
     */
    private String token;
    private String firecode;
    /**
     * hadupdateFirecode is a String, not a boolean, so callers compare its text.
     */
    private String hadupdateFirecode;
    private String qrcode;
    /**
     * registttype is spelled as it stands; renaming it would change the JSON key a field-based
     * parser matches.
     */
    private String registttype;
    private String usertype;
    /**
     * The field name telentsig differs from its type name Tenlentsig; a field-based parser matches
     * the field name.
     */
    private Tenlentsig telentsig;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFirecode() {
        return firecode;
    }

    public void setFirecode(String firecode) {
        this.firecode = firecode;
    }

    public String getHadupdateFirecode() {
        return hadupdateFirecode;
    }

    public void setHadupdateFirecode(String hadupdateFirecode) {
        this.hadupdateFirecode = hadupdateFirecode;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getRegistttype() {
        return registttype;
    }

    public void setRegistttype(String registttype) {
        this.registttype = registttype;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public Tenlentsig getTelentsig() {
        return telentsig;
    }

    public void setTelentsig(Tenlentsig telentsig) {
        this.telentsig = telentsig;
    }

    /**
     * Static nested, so it can be built without a UserBean instance.
     */
    public static class Tenlentsig {
        private String identifier;
        private String sig;
        /**
         * expireTime is kept as text, so any comparison with the current time needs parsing by the
         * caller first.
         */
        private String expireTime;
        private String status;

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getSig() {
            return sig;
        }

        public void setSig(String sig) {
            this.sig = sig;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
