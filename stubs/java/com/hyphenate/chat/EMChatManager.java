package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Stand-in for the Hyphenate chat SDK's EMChatManager (not served): conversations kept in memory
// by their id (the other user's name), and the registered message listeners.
public class EMChatManager {

    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new ArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    // Null when there has been no chat with this id.
    public EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.unreadCount;
        }
        return count;
    }
}
