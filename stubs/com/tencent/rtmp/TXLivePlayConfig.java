package com.tencent.rtmp;

/**
 * Stand-in for the video SDK's live player settings (the SDK is not served); the app sets none.
 */
public class TXLivePlayConfig {
}
