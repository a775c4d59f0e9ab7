package com.alivc.live.pusher;

// Stand-in for the Alivc live pusher SDK's AlivcLivePushConfig (not served): keeps the push
// settings that the app sets; the stand-in pusher reads the camera setting.
public class AlivcLivePushConfig {

    AlivcResolutionEnum resolution;
    AlivcQualityModeEnum qualityMode;
    AlivcPreviewOrientationEnum previewOrientation;
    AlivcFpsEnum fps;
    AlivcAudioSampleRateEnum audioSampleRate;
    AlivcAudioAACProfileEnum audioProfile;
    AlivcAudioChannelEnum audioChannels;
    AlivcLivePushCameraTypeEnum cameraType;
    boolean audioOnly;
    boolean autoFocus;
    boolean beautyOn;

    public void setResolution(AlivcResolutionEnum resolution) {
        this.resolution = resolution;
    }

    public void setQualityMode(AlivcQualityModeEnum qualityMode) {
        this.qualityMode = qualityMode;
    }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum previewOrientation) {
        this.previewOrientation = previewOrientation;
    }

    public void setFps(AlivcFpsEnum fps) {
        this.fps = fps;
    }

    // The SDK spells it "Sameple"; the app calls it so.
    public void setAudioSamepleRate(AlivcAudioSampleRateEnum audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public void setAudioProfile(AlivcAudioAACProfileEnum audioProfile) {
        this.audioProfile = audioProfile;
    }

    public void setAudioChannels(AlivcAudioChannelEnum audioChannels) {
        this.audioChannels = audioChannels;
    }

    public void setCameraType(AlivcLivePushCameraTypeEnum cameraType) {
        this.cameraType = cameraType;
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setBeautyOn(boolean beautyOn) {
        this.beautyOn = beautyOn;
    }
}
