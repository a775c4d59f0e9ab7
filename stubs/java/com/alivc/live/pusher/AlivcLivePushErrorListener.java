package com.alivc.live.pusher;

// Stand-in for the Alivc live pusher SDK's AlivcLivePushErrorListener (not served).
public interface AlivcLivePushErrorListener {

    void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error);

    void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error);
}
