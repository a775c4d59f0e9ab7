package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the Hyphenate chat SDK's EMMessage (not served): one chat message with its
// receiver, body and the extra attributes the app reads (its sender is never set).
public class EMMessage {

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Type {
        TXT, IMAGE, VOICE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    ChatType chatType = ChatType.Chat;
    Type type;
    String from;
    String to;
    EMMessageBody body;
    // True for a message that came from the other side.
    boolean received;
    final Map<String, Object> attributes = new HashMap<>();

    // A text message from this user to the user "to".
    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage();
        message.type = Type.TXT;
        message.to = to;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public Direct direct() {
        return received ? Direct.RECEIVE : Direct.SEND;
    }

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
