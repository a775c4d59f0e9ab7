package com.alivc.live.pusher;

import android.content.Context;
import android.view.SurfaceView;

// Stand-in for the Alivc live pusher SDK's AlivcLivePusher (not served). It has no camera, no
// encoder and no network: the preview draws nothing on the SurfaceView and a push sends nothing.
// It keeps whether it is pushing and which camera is in use; with nothing connected, a reconnect
// reports nothing to the network listener.
public class AlivcLivePusher {

    // There is no camera here to ask; this leaves the pinch gesture some room.
    private static final int MAX_ZOOM = 10;

    private boolean pushing;
    private AlivcLivePushCameraTypeEnum cameraType;

    public void init(Context context, AlivcLivePushConfig config) {
        cameraType = config.cameraType;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
    }

    // The SDK spells it "Aysnc"; the app calls it so.
    public void startPreviewAysnc(SurfaceView view) {
    }

    public void startPushAysnc(String url) {
        pushing = true;
    }

    public void stopPush() {
        pushing = false;
    }

    public boolean isPushing() {
        return pushing;
    }

    // Nothing was connected, so there is no reconnect to report.
    public void reconnectPushAsync() {
    }

    public void setMute(boolean mute) {
    }

    public void switchCamera() {
        cameraType = cameraType == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT
                ? AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK
                : AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT;
    }

    public void setBeautyOn(boolean on) {
    }

    public void setBeautyWhite(int value) {
    }

    public void setBeautyBuffing(int value) {
    }

    public void setBeautyRuddy(int value) {
    }

    public void setBeautyBigEye(int value) {
    }

    public void setBeautyShortenFace(int value) {
    }

    public void setBeautyCheekPink(int value) {
    }

    public void focusCameraAtAdjustedPoint(float x, float y, boolean autoFocus) {
    }

    public int getMaxZoom() {
        return MAX_ZOOM;
    }

    public void setZoom(int zoom) {
    }

    public void destroy() {
        pushing = false;
    }
}
