package com.alivc.live.pusher;

// Stand-in for the Alivc live pusher SDK's AlivcQualityModeEnum (not served): the values the app picks.
public enum AlivcQualityModeEnum {
    QM_RESOLUTION_FIRST
}
