package com.tencent.rtmp;

/**
 * Stand-in for the video SDK's constants (the SDK is not served). Values are this stand-in's own,
 * except PLAY_EVT_PLAY_END (2006) and the pause flags (1 and 2), which keep the values the app's
 * code was written against.
 */
public class TXLiveConstants {

    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_ROTATION_PORTRAIT = 0;

    public static final int PLAY_EVT_PLAY_PROGRESS = 2003;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_ERR_NET_DISCONNECT = -2001;

    public static final int PAUSE_FLAG_PAUSE_VIDEO = 1;
    public static final int PAUSE_FLAG_PAUSE_AUDIO = 2;
}
