/*
 * Holds err and a single InfoBean, with every field held as text. tag is therefore compared as a
 * string, "0", "1" or "2", and never as a number.
 */
package bean;

/**
 * Notice shown at start; info.tag "0" none, "1" local page, "2" picture.
 */
public class GongGaoEntity {

    private String err;
    private InfoBean info;

    public String getErr() {
        return err;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * There are only getters, so a notice is read-only once filled. Any field missing from the
     * reply reads as null, including tag.
     */
    public static class InfoBean {

        private String ggid;
        private String tag;
        private String title;
        private String xiangQing;
        private String imgUrl;
        private String androidUrl;
        private String button1;
        private String button2;

        public String getGgid() {
            return ggid;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getXiangQing() {
            return xiangQing;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getAndroidUrl() {
            return androidUrl;
        }

        public String getButton1() {
            return button1;
        }

        public String getButton2() {
            return button2;
        }
    }
}
