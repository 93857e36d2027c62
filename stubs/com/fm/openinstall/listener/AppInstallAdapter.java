package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

/**
 * Stand-in for the install-attribution SDK's (com.fm.openinstall, not served) install listener.
 */
public abstract class AppInstallAdapter {

    public abstract void onInstall(AppData appData);
}
