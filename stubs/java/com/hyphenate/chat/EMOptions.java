package com.hyphenate.chat;

// Stand-in for the Hyphenate chat SDK's EMOptions (not served). The app makes one and sets
// nothing on it.
public class EMOptions {
}
