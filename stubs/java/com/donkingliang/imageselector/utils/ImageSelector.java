// Stand-in for donkingliang ImageSelector (com.donkingliang.imageselector.utils.ImageSelector,
// not served). start() opens ImageSelectorActivity, which lets the system's picker (and the
// camera, when asked) choose the pictures and returns their file paths to the caller's
// onActivityResult as a string list under SELECT_RESULT.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

import java.util.ArrayList;

public class ImageSelector {

    /** Result key: ArrayList<String> of the chosen pictures' paths. */
    public static final String SELECT_RESULT = "select_result";

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {

        private boolean useCamera = true;
        private boolean single;
        private int maxSelectCount;
        private ArrayList<String> selected;

        /** Whether the camera is offered beside the gallery. */
        public ImageSelectorBuilder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        /** Zooming into a picture before choosing it; the system picker decides that here. */
        public ImageSelectorBuilder setViewImage(boolean viewImage) {
            return this;
        }

        /** At most this many pictures in the result; 0 for no limit. */
        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /** Pictures already chosen; those that are files stay at the head of the result. */
        public ImageSelectorBuilder setSelected(ArrayList<String> selected) {
            this.selected = selected;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra(ImageSelectorActivity.EXTRA_USE_CAMERA, useCamera);
            intent.putExtra(ImageSelectorActivity.EXTRA_SINGLE, single);
            intent.putExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, maxSelectCount);
            if (selected != null) {
                intent.putStringArrayListExtra(ImageSelectorActivity.EXTRA_SELECTED, selected);
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
