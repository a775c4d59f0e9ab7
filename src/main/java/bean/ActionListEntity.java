/*
 * Holds one reply page: the top level carries the error code, the page count and the activity
 * header fields, and info carries the goods rows as InfoBean objects. Every field is read through
 * a getter. Within InfoBean only img and hasVideo have setters, so a screen can swap a row's image
 * or video flag in place without building a new row.
 */
package bean;

import java.util.List;

/**
 * One page of an activity's goods list, with the activity's brand, logo, slogan and share image.
 */
public class ActionListEntity {

    /**
     * Error code of the reply. It is an int here, while several other beans in this package keep
     * err as text, so it reads 0 when absent.
     */
    private int err;
    /**
     * Total number of pages. It reads 0 when the reply leaves it out, since that is the int
     * default.
     */
    private int allpage;
    private String brand;
    private String logo;
    private String slogan;
    private String img;
    private String shareImg;
    /**
     * Goods rows of this page. The field is null rather than empty when nothing filled it, so a
     * caller checks it before iterating.
     */
    private List<InfoBean> info;

    public int getErr() {
        return err;
    }

    public int getAllpage() {
        return allpage;
    }

    public String getBrand() {
        return brand;
    }

    public String getLogo() {
        return logo;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getImg() {
        return img;
    }

    public String getShareImg() {
        return shareImg;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * One goods row. Prices, counts and flags are all kept as text, so any arithmetic or
     * comparison on them needs parsing and a null check first.
     */
    public static class InfoBean {

        private String id;
        private String img;
        private String title;
        private String price;
        private String vipPrice;
        private String daili;
        private String new_backNum;
        private String jieYuanTime;
        private String saleIconUrl;
        private String hasVideo;
        private String canEditImg;
        /**
         * 2 and 3 change how the row is drawn (3: price on request).
         */
        private int style;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        /**
         * The setter lets a row's image be replaced after the row is filled. Most other fields of
         * the row have no setter.
         */
        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getVipPrice() {
            return vipPrice;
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

        public String getSaleIconUrl() {
            return saleIconUrl;
        }

        public String getHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(String hasVideo) {
            this.hasVideo = hasVideo;
        }

        public String getCanEditImg() {
            return canEditImg;
        }

        public int getStyle() {
            return style;
        }
    }
}
