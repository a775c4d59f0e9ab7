package com.alivc.live.pusher;

// Stand-in for the Alivc live pusher SDK's AlivcFpsEnum (not served): the values the app picks.
public enum AlivcFpsEnum {
    FPS_30
}
