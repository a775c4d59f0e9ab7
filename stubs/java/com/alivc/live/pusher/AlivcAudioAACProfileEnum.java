package com.alivc.live.pusher;

// Stand-in for the Alivc live pusher SDK's AlivcAudioAACProfileEnum (not served): the values the app picks.
public enum AlivcAudioAACProfileEnum {
    AAC_LC
}
