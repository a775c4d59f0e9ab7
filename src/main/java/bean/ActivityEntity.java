/*
 * Holds a page of home blocks for a mixed list: the top level carries the error code, the page
 * count, the shelf count and one shareInfo for the whole page, and info holds the blocks. One
 * InfoBean class serves every block kind named by num, so in any given block many fields may be
 * null or 0. The nested ProductBean, VideoBean and AdvertsBean lists serve blocks that show
 * several items, and an advert can carry a LiveInfoBean. Only img, hasVideo and flag can be
 * rewritten after the object is filled.
 */
package bean;

import java.util.List;

/**
 * A page of home activity blocks; each info item's num tells the list which block type it is.
 */
public class ActivityEntity {

    /**
     * Error code as an int, so it reads 0 when absent.
     */
    private int err;
    private int allpage;
    /**
     * Count of goods on the shelf, held at page level apart from each block's own flag. It reads 0
     * when absent.
     */
    private int onShelfCount;
    /**
     * Share card for the whole page. It is kept apart from the share fields that each InfoBean
     * carries for its own block.
     */
    private ShareInfoBean shareInfo;
    /**
     * Blocks of this page. The field is null, not empty, when nothing filled it.
     */
    private List<InfoBean> info;

    public int getErr() {
        return err;
    }

    public int getAllpage() {
        return allpage;
    }

    public int getOnShelfCount() {
        return onShelfCount;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * Page-level share data: an id, an image, a title, a text value and a mini-program path, all
     * held as text and read-only.
     */
    public static class ShareInfoBean {

        private String shareId;
        private String shareImg;
        private String shareTitle;
        private String shareValue;
        private String miniprogramPath;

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

        public String getMiniprogramPath() {
            return miniprogramPath;
        }
    }

    /**
     * One block of the page. It can be a goods card, a live room, an advert strip or a product
     * group, which is why it carries the union of their fields.
     */
    public static class InfoBean {

        /**
         * View type of the block, as integer text (1-8, 99).
         */
        private String num;
        private String id;
        private String title;
        private String title2;
        private String detail;
        private String icon;
        private String img;
        /**
         * The border switch is text rather than a boolean, so callers compare it as a string.
         * borderTitle belongs with it.
         */
        private String isShowBorder;
        private String borderTitle;
        /**
         * The start and end times are kept as text in whatever form the reply sends. Nothing in
         * this class parses or checks them.
         */
        private String startTime;
        private String endTime;
        private String hasVideo;
        /**
         * 2: jieyuan activity, 3: price on request.
         */
        private int style;
        /**
         * jieYuanTime, price, vipPrice, daili, new_backNum, saleIconUrl and canEditImg match
         * ActionListEntity.InfoBean's goods fields by name and type, so a goods block reads the
         * same way as a goods row there.
         */
        private String jieYuanTime;
        private String price;
        private String vipPrice;
        private String daili;
        private String new_backNum;
        private String saleIconUrl;
        private String canEditImg;
        /**
         * 0: not on the shelf yet, 1: on the shelf.
         */
        private int flag;
        private String groupId;
        private String status;
        /**
         * The fields from url to duanKou repeat LiveInfoBean's live fields one for one. A live
         * block reads them straight from here, while an advert reaches the same data through
         * getLiveInfo.
         */
        private String url;
        private String name;
        private String headImg;
        private String roomId;
        private String huiFangId;
        private String addNum;
        private String seeNum;
        private String address;
        private String duanKou;
        /**
         * Per-block share card. It has the same five fields as ShareInfoBean, so a block can be
         * shared with its own text instead of the page's.
         */
        private String shareId;
        private String shareImg;
        private String shareTitle;
        private String shareValue;
        private String miniprogramPath;
        private String qrCodeUrl;
        private String qrCodeBack;
        /**
         * Item lists for blocks that show several entries. Each list is null when the reply omits
         * it.
         */
        private List<ProductBean> product;
        private List<VideoBean> video;
        private List<AdvertsBean> adverts;

        public String getNum() {
            return num;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle2() {
            return title2;
        }

        public String getDetail() {
            return detail;
        }

        public String getIcon() {
            return icon;
        }

        public String getImg() {
            return img;
        }

        /**
         * Lets the block's image be swapped on an already filled object.
         */
        public void setImg(String img) {
            this.img = img;
        }

        public String getIsShowBorder() {
            return isShowBorder;
        }

        public String getBorderTitle() {
            return borderTitle;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getHasVideo() {
            return hasVideo;
        }

        /**
         * Lets the video flag be rewritten in place. Like the other flags here, it is text.
         */
        public void setHasVideo(String hasVideo) {
            this.hasVideo = hasVideo;
        }

        public int getStyle() {
            return style;
        }

        public String getJieYuanTime() {
            return jieYuanTime;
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

        public String getSaleIconUrl() {
            return saleIconUrl;
        }

        public String getCanEditImg() {
            return canEditImg;
        }

        public int getFlag() {
            return flag;
        }

        /**
         * Lets the on-shelf state change in place, so a single block can be updated without
         * refilling the page.
         */
        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getStatus() {
            return status;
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

        public String getHuiFangId() {
            return huiFangId;
        }

        public String getAddNum() {
            return addNum;
        }

        public String getSeeNum() {
            return seeNum;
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

        public String getMiniprogramPath() {
            return miniprogramPath;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public String getQrCodeBack() {
            return qrCodeBack;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        public List<AdvertsBean> getAdverts() {
            return adverts;
        }

        /**
         * Small goods card inside a block: id, title, image and video flag. It holds no prices.
         */
        public static class ProductBean {

            private String id;
            private String title;
            private String img;
            private String hasVideo;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getHasVideo() {
                return hasVideo;
            }
        }

        /**
         * Video entry inside a block: id, title and image. No playback link is held here.
         */
        public static class VideoBean {

            private String id;
            private String title;
            private String img;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }
        }

        /**
         * Advert inside a block. widthToHeightRatio is text, like BannerEntity.prop, so it must be
         * parsed before it can size a view. liveInfo is null unless the reply sends one.
         */
        public static class AdvertsBean {

            private String id;
            private String img;
            private String url;
            private String jumpType;
            private String widthToHeightRatio;
            private LiveInfoBean liveInfo;

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }

            public String getJumpType() {
                return jumpType;
            }

            public String getWidthToHeightRatio() {
                return widthToHeightRatio;
            }

            public LiveInfoBean getLiveInfo() {
                return liveInfo;
            }
        }

        /**
         * Live-room data of an advert. It matches InfoBean's live and share fields but has no
         * miniprogramPath.
         */
        public static class LiveInfoBean {

            private String url;
            private String name;
            private String headImg;
            private String roomId;
            private String huiFangId;
            private String addNum;
            private String seeNum;
            private String address;
            private String duanKou;
            private String shareId;
            private String shareImg;
            private String shareTitle;
            private String shareValue;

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

            public String getHuiFangId() {
                return huiFangId;
            }

            public String getAddNum() {
                return addNum;
            }

            public String getSeeNum() {
                return seeNum;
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
}
