package com.alivc.live.pusher;

// Stand-in for the Alivc live pusher SDK's AlivcAudioSampleRateEnum (not served): the values the app picks.
public enum AlivcAudioSampleRateEnum {
    AUDIO_SAMPLE_RATE_32000
}
