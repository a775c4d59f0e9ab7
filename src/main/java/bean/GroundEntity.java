/*
 * Holds one page of shelf goods: allpage and an info list of InfoBean rows. Unlike the other bean
 * classes in this document, it has no err field. style is text here rather than an int, so it is
 * compared as a string. img, hasVideo and zhiDing have setters, so a row can be changed in place
 * after loading.
 */
package bean;

import java.util.List;

/**
 * A page of the goods a seller has on the shelf.
 */
public class GroundEntity {

    /**
     * Total number of pages. It reads 0 when absent.
     */
    private int allpage;
    /**
     * Shelf rows of this page. The field is null when nothing filled it.
     */
    private List<InfoBean> info;

    public int getAllpage() {
        return allpage;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * One row on the shelf. Besides the goods fields, it carries live-room and share fields, so
     * the same row type also holds those.
     */
    public static class InfoBean {

        private String id;
        private String type;
        private String title;
        private String img;
        private String hasVideo;
        private String zhiDing;
        private String saleIconUrl;
        /**
         * style and state are text, unlike the int style of ActionListEntity.InfoBean and
         * ActivityEntity.InfoBean.
         */
        private String style;
        private String state;
        private String startTime;
        private String price;
        private String daili;
        private String new_backNum;
        private String jieYuanTime;
        private String canEditImg;
        /**
         * The live fields from url to duanKou match those in ActivityEntity.InfoBean, but this row
         * lacks huiFangId, addNum and seeNum.
         */
        private String url;
        private String name;
        private String headImg;
        private String roomId;
        private String address;
        private String duanKou;
        private String shareId;
        private String shareImg;
        private String shareTitle;
        private String shareValue;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        /**
         * Lets a row's image be swapped without reloading the page.
         */
        public void setImg(String img) {
            this.img = img;
        }

        public String getHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(String hasVideo) {
            this.hasVideo = hasVideo;
        }

        public String getZhiDing() {
            return zhiDing;
        }

        /**
         * Lets a row's zhiDing value change in place, so a single row can be updated without
         * refetching the page.
         */
        public void setZhiDing(String zhiDing) {
            this.zhiDing = zhiDing;
        }

        public String getSaleIconUrl() {
            return saleIconUrl;
        }

        public String getStyle() {
            return style;
        }

        public String getState() {
            return state;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getPrice() {
            return price;
        }

        public String getDaili() {
            return daili;
        }

        public String getNew_backNum() {
            return new_backNum;
        }

        public String getJieYuanTime() {
            return jieYuanTime;
        }

        public String getCanEditImg() {
            return canEditImg;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getAddress() {
            return address;
        }

        public String getDuanKou() {
            return duanKou;
        }

        public String getShareId() {
            return shareId;
        }

        public String getShareImg() {
            return shareImg;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareValue() {
            return shareValue;
        }
    }
}
