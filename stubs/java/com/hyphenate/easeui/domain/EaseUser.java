package com.hyphenate.easeui.domain;

// Stand-in for the EaseUI chat kit's EaseUser (not served): a chat user's profile, as the
// profile provider returns it. The app reads nothing from it.
public class EaseUser {
}
