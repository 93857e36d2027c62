/*
 * Declares the same six methods as RTCDoubleRoomActivityInterface: room access, title, showing and
 * writing the global log, and the local user's ID and name.
 */
package com.talbenex.firegod.double_room.double_room_inteface;

import com.talbenex.firegod.double_room.RTCRoom;

public interface RTCMultiRoomActivityInterface {
    RTCRoom getRTCRoom();

    void setTitle(String title);

    void showGlobalLog(boolean show);

    void printGlobalLog(String str,Object... args);

    String getSelfUserID();

    String getSelfUserName();
}
