/*
 * Holds a paged result: an error code, page and allpage counters, an on-shelf count and a list of
 * InfoBean entries. Each field is reached through a plain getter and setter that store and return
 * values unchanged, with no range or null checks. getInfo returns the stored list reference
 * itself, so a caller that edits that list changes this entity's state.
 */
package bean;

import java.util.List;

/**
 *
 * 货源
 */

public class SerchDetailsEntity {

    /**
     * These int fields default to 0 until set, so 0 cannot be told apart from a value that was
     * never filled.
     */
    private int onShelfCount;
    private int err;
    private int allpage;
    private int page;
    /**
     * Stays null until setInfo is called, because nothing initialises it; callers iterating it
     * must handle null.
     */
    private List<InfoBean> info;

    public int getOnShelfCount() {
        return onShelfCount;
    }

    public void setOnShelfCount(int onShelfCount) {
        this.onShelfCount = onShelfCount;
    }

    public int getErr() {
        return err;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public int getAllpage() {
        return allpage;
    }

    public void setAllpage(int allpage) {
        this.allpage = allpage;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Static nested entry type. Almost every field is a String, so values that look numeric, such
     * as price or vipPrice, are kept as text and need parsing before any arithmetic.
     */
    public static class InfoBean {

        private String id;
        private String img;
        private String title;
        private String type;
        private String price;
        private String flag;
        private String hasVideo;
        private String daili;
        private String new_backNum;
        private String duDao_shouYi;
        private String isBiao;
        private String vipPrice;
        /**
         * style is the only int field in the entry, so it defaults to 0 when never set, while the
         * String fields default to null.
         */
        private int style;
        private String canEditImg;
        /**
         * Only field with an initialiser, so getSaleIconUrl returns an empty string rather than
         * null until a setter runs; setSaleIconUrl(null) still makes it null.
         */
        private String saleIconUrl = "";
        private String jieYuanTime;

        /**
         * The accessors do not follow field order, and each pair only reads or replaces its one
         * field.
         */
        public String getHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(String hasVideo) {
            this.hasVideo = hasVideo;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public void setVipPrice(String vipPrice) {
            this.vipPrice = vipPrice;
        }

        public String getCanEditImg() {
            return canEditImg;
        }

        public void setCanEditImg(String canEditImg) {
            this.canEditImg = canEditImg;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSaleIconUrl() {
            return saleIconUrl;
        }

        public void setSaleIconUrl(String saleIconUrl) {
            this.saleIconUrl = saleIconUrl;
        }

        public String getNew_backNum() {
            return new_backNum;
        }

        public void setNew_backNum(String new_backNum) {
            this.new_backNum = new_backNum;
        }

        public String getDaili() {
            return daili;
        }

        public void setDaili(String daili) {
            this.daili = daili;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getDuDao_shouYi() {
            return duDao_shouYi;
        }

        public void setDuDao_shouYi(String duDao_shouYi) {
            this.duDao_shouYi = duDao_shouYi;
        }

        public String getIsBiao() {
            return isBiao;
        }

        public void setIsBiao(String isBiao) {
            this.isBiao = isBiao;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public String getJieYuanTime() {
            return jieYuanTime;
        }

        public void setJieYuanTime(String jieYuanTime) {
            this.jieYuanTime = jieYuanTime;
        }
    }
}
