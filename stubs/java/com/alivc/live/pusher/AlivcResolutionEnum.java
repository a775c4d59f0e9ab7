package com.alivc.live.pusher;

// Stand-in for the Alivc live pusher SDK's AlivcResolutionEnum (not served): the values the app picks.
public enum AlivcResolutionEnum {
    RESOLUTION_540P
}
