package com.alivc.live.pusher;

// Stand-in for the Alivc live pusher SDK's AlivcAudioChannelEnum (not served): the values the app picks.
public enum AlivcAudioChannelEnum {
    AUDIO_CHANNEL_ONE
}
