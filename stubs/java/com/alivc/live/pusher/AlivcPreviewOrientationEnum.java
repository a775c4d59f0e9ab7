package com.alivc.live.pusher;

// Stand-in for the Alivc live pusher SDK's AlivcPreviewOrientationEnum (not served): the values the app picks.
public enum AlivcPreviewOrientationEnum {
    ORIENTATION_PORTRAIT
}
