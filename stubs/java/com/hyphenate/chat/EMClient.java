package com.hyphenate.chat;

// Stand-in for the Hyphenate chat SDK's EMClient (not served): one client in this process, with
// no server behind it; its chat manager keeps everything in memory.
public class EMClient {

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();

    public static EMClient getInstance() {
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
