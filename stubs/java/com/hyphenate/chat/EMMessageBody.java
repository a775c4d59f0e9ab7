package com.hyphenate.chat;

// Stand-in for the Hyphenate chat SDK's EMMessageBody (not served): the body of a message; the
// app casts it to the text body.
public abstract class EMMessageBody {
}
