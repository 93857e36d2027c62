/*
 * Carries one pusher's id, name, avatar and URL as public fields and moves them across Parcel
 * boundaries. writeToParcel writes the four strings in a fixed order, and CREATOR rebuilds an
 * instance through the Parcel constructor, which must read them back in that same order.
 */
package com.talbenex.firegod.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PusherInfo implements Parcelable {
    public String userID;
    public String userName;
    public String userAvatar;
    public String accelerateURL;

    public PusherInfo() {
    }

    public PusherInfo(String userID, String userName, String userAvatar, String accelerateURL) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
    }

    /**
     * Reads accelerateURL before userAvatar, the reverse of the public constructor's parameter
     * order; it must match writeToParcel, or fields come back swapped.
     */
    protected PusherInfo(Parcel in) {
        userID = in.readString();
        userName = in.readString();
        accelerateURL = in.readString();
        userAvatar = in.readString();
    }

    public static final Creator<PusherInfo> CREATOR = new Creator<PusherInfo>() {
        @Override
        public PusherInfo createFromParcel(Parcel in) {
            return new PusherInfo(in);
        }

        @Override
        public PusherInfo[] newArray(int size) {
            return new PusherInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 signals that the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userID);
        dest.writeString(userName);
        dest.writeString(accelerateURL);
        dest.writeString(userAvatar);
    }

    /**
     * Returns 0 when userID is null, which includes instances made by the
     * no-argument constructor.
     */
    @Override
    public int hashCode() {
        // Hashing by userID alone gives two instances with the same id but different names or URLs
        // the same hash.
        return userID == null ? 0 : userID.hashCode();
    }

    @Override
    public String toString() {
        // Lists fields in parcel order, not constructor order.
        return "PusherInfo{" +
                "userID='" + userID + '\'' +
                ", userName='" + userName + '\'' +
                ", accelerateURL='" + accelerateURL + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                '}';
    }
}
