package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Stand-in for the Hyphenate chat SDK's EMChatManager (not served): conversations kept in memory
// by their id (the other user's name), and the registered message listeners. No message comes
// from another side, so nothing here sets a message's sender, its direction (all are sent) or a
// conversation's unread count (always 0).
public class EMChatManager {

    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new ArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    // Keeps a sent message in the conversation with its receiver (made on the first message).
    // There is no server, so it goes nowhere else.
    public void sendMessage(EMMessage message) {
        EMConversation conversation = conversations.get(message.to);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(message.to, conversation);
        }
        conversation.messages.add(message);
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
