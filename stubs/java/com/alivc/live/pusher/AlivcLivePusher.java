package com.alivc.live.pusher;

import android.content.Context;
import android.view.SurfaceView;

// Stand-in for the Alivc live pusher SDK's AlivcLivePusher (not served). It has no camera, no
// encoder and no network: the preview draws nothing on the SurfaceView and a push sends nothing.
// It keeps the state that the app sets and tells the network listener about a reconnect.
public class AlivcLivePusher {

    // There is no camera here to ask; this leaves the pinch gesture some room.
    private static final int MAX_ZOOM = 10;

    private Context context;
    private AlivcLivePushConfig config;
    private AlivcLivePushNetworkListener networkListener;
    private AlivcLivePushErrorListener errorListener;
    private SurfaceView previewView;
    private String pushUrl;
    private boolean previewing;
    private boolean pushing;
    private boolean mute;
    private AlivcLivePushCameraTypeEnum cameraType;
    private boolean beautyOn;
    private int beautyWhite, beautyBuffing, beautyRuddy, beautyBigEye, beautyShortenFace, beautyCheekPink;
    private int zoom = 1;
    private float focusX, focusY;
    private boolean focusAuto;

    public void init(Context context, AlivcLivePushConfig config) {
        this.context = context;
        this.config = config;
        cameraType = config.cameraType;
        beautyOn = config.beautyOn;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        networkListener = listener;
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        errorListener = listener;
    }

    // The SDK spells it "Aysnc"; the app calls it so.
    public void startPreviewAysnc(SurfaceView view) {
        previewView = view;
        previewing = true;
    }

    public void startPushAysnc(String url) {
        pushUrl = url;
        pushing = true;
    }

    public void stopPush() {
        pushing = false;
    }

    public boolean isPushing() {
        return pushing;
    }

    // Nothing was connected, so the reconnect succeeds at once.
    public void reconnectPushAsync() {
        if (networkListener != null) {
            networkListener.onReconnectStart(this);
            networkListener.onReconnectSucceed(this);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void switchCamera() {
        cameraType = cameraType == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT
                ? AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK
                : AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT;
    }

    public void setBeautyOn(boolean on) {
        beautyOn = on;
    }

    public void setBeautyWhite(int value) {
        beautyWhite = value;
    }

    public void setBeautyBuffing(int value) {
        beautyBuffing = value;
    }

    public void setBeautyRuddy(int value) {
        beautyRuddy = value;
    }

    public void setBeautyBigEye(int value) {
        beautyBigEye = value;
    }

    public void setBeautyShortenFace(int value) {
        beautyShortenFace = value;
    }

    public void setBeautyCheekPink(int value) {
        beautyCheekPink = value;
    }

    public void focusCameraAtAdjustedPoint(float x, float y, boolean autoFocus) {
        focusX = x;
        focusY = y;
        focusAuto = autoFocus;
    }

    public int getMaxZoom() {
        return MAX_ZOOM;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void destroy() {
        pushing = false;
        previewing = false;
        previewView = null;
        networkListener = null;
        errorListener = null;
    }
}
