package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Hyphenate chat SDK's EMConversation (not served): the messages of one chat,
// in the order they came, and how many of them are unread.
public class EMConversation {

    final List<EMMessage> messages = new ArrayList<>();
    int unreadCount;

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public void markAllMessagesAsRead() {
        unreadCount = 0;
    }

    // The newest message that came from the other side, or null when there is none.
    public EMMessage getLatestMessageFromOthers() {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).received) {
                return messages.get(i);
            }
        }
        return null;
    }
}
