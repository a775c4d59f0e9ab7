/*
 * Holds a goods item's media for editing: an err status and an info block with a cover image, a
 * video URL, a default main image and a list of images.
 */
package bean;

import java.util.List;

/**
 * Pictures and video of a goods item, for editing.
 */
public class UpImageEntity {

    private String err;
    private InfoBean info;

    public String getErr() {
        return err;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String coverImg;
        private String videoUrl;
        private String defaultMainImg;
        private List<String> imgs;

        public String getCoverImg() {
            return coverImg;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getDefaultMainImg() {
            return defaultMainImg;
        }

        /**
         * Returns the list itself, not a copy, so an editor that changes it changes this entity.
         */
        public List<String> getImgs() {
            return imgs;
        }
    }
}
