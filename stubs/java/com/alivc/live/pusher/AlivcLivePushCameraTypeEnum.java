package com.alivc.live.pusher;

// Stand-in for the Alivc live pusher SDK's AlivcLivePushCameraTypeEnum (not served).
// FRONT is what switchCamera() turns the app's BACK camera into.
public enum AlivcLivePushCameraTypeEnum {
    CAMERA_TYPE_BACK, CAMERA_TYPE_FRONT
}
