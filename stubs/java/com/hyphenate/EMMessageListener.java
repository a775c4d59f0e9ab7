package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

// Stand-in for the Hyphenate chat SDK's EMMessageListener (not served): what the chat manager
// tells about messages.
public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
