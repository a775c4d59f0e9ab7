package com.hyphenate.easeui.controller;

import com.hyphenate.easeui.domain.EaseUser;

// Stand-in for the EaseUI chat kit's EaseUI (not served). The app sets no profile provider, so
// getUserProfileProvider() returns null.
public class EaseUI {

    private static final EaseUI instance = new EaseUI();

    private EaseUserProfileProvider userProvider;

    public static EaseUI getInstance() {
        return instance;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    // Gives the profile (avatar, nickname) of a chat user.
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }
}
