/*
 * Declares what a double-room screen must supply: its RTCRoom, a title, a global log it can show
 * and write to, and the local user's ID and name.
 */
package com.talbenex.firegod.double_room.double_room_inteface;

import com.talbenex.firegod.double_room.RTCRoom;

public interface RTCDoubleRoomActivityInterface {
    RTCRoom getRTCRoom();

    void setTitle(String title);

    void showGlobalLog(boolean show);

    void printGlobalLog(String str,Object... args);

    String getSelfUserID();

    String getSelfUserName();
}
