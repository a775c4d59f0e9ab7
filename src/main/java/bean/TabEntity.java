/*
 * Holds the home page tab list with an err status. Each tab has its kind, title, value, icon, url
 * and flag, plus a check flag that the screen toggles.
 */
package bean;

import java.util.List;

/**
 * Tabs of the home page; num is the tab kind. check is not in the JSON; the screen sets it.
 */
public class TabEntity {

    private String err;
    private List<InfoBean> info;

    public String getErr() {
        return err;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        /**
         * num is text, so tab kinds are matched as strings, not ints.
         */
        private String num;
        private String title;
        private String value;
        private String iconUrl;
        private String url;
        private String flag;
        private boolean check;

        public String getNum() {
            return num;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getFlag() {
            return flag;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * Only check can change after loading. A screen that marks one tab must clear the others
         * itself, because nothing here keeps a single tab checked.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
