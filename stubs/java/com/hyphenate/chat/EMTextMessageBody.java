package com.hyphenate.chat;

// Stand-in for the Hyphenate chat SDK's EMTextMessageBody (not served): the body of a text
// message.
public class EMTextMessageBody extends EMMessageBody {

    final String message;

    EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
