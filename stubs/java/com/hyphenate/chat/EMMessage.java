package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the Hyphenate chat SDK's EMMessage (not served): one chat message with its
// sender, receiver, body and the extra attributes the app reads.
public class EMMessage {

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Type {
        TXT, IMAGE, VOICE
    }

    ChatType chatType = ChatType.Chat;
    Type type;
    String from;
    String to;
    EMMessageBody body;
    // True for a message that came from the other side.
    boolean received;
    final Map<String, Object> attributes = new HashMap<>();

    public ChatType getChatType() {
        return chatType;
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Object value = attributes.get(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
