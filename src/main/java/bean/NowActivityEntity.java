/*
 * Holds one page of an activity reply: page-level fields for the page count, aspect ratio, back
 * value, navigation title and share data, then a list of blocks. Each block has a num for its view
 * type, display settings such as a ratio, an isCard marker and RGBA colour parts, and a list of
 * content items. A content item is one wide class whose fields cover goods, pricing, people, rooms
 * and sharing, and whatever an item lacks stays null. The page count, ratios and colours all
 * arrive as strings, so readers must parse them.
 */
package bean;

import java.util.List;

/**
 * A page of an activity: its blocks (info), each with its content items.
 */
public class NowActivityEntity {

    private String err;
    /**
     * allpage is a string here, though PartnerPisEntity and VideoCollectEntity read it as an int,
     * so paging code must parse it first.
     */
    private String allpage;
    /**
     * This is the page-level aspect ratio as text; blocks and content items each carry their own
     * widthToHeightRatio as well.
     */
    private String widthToHeightRatio;
    private String back;
    private String navTitle;
    /**
     * This page uses its own ShareInfoBean, not the ActivityEntity share type that HeadTopEntity
     * uses, so code written for one type won't accept the other.
     */
    private ShareInfoBean shareInfo;
    private List<InfoBean> info;

    public String getErr() {
        return err;
    }

    public String getAllpage() {
        return allpage;
    }

    public String getWidthToHeightRatio() {
        return widthToHeightRatio;
    }

    public String getBack() {
        return back;
    }

    public String getNavTitle() {
        return navTitle;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * Besides the share id, image, title and value, the share data holds a mini-program path,
     * qrCodeUrl with qrCodeBack, and a list of images.
     */
    public static class ShareInfoBean {

        private String shareId;
        private String shareImg;
        private String shareTitle;
        private String shareValue;
        private String miniprogramPath;
        private String qrCodeUrl;
        private String qrCodeBack;
        private List<String> imgs;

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

        public List<String> getImgs() {
            return imgs;
        }
    }

    /**
     * One block of the page: num decides how it is laid out, and content holds what it shows.
     */
    public static class InfoBean {

        /**
         * View type of the block.
         */
        private int num;
        private String flag;
        private String img;
        private String widthToHeightRatio;
        private String isCard;
        /**
         * The colour comes as four string parts, colorR to colorA, so building a colour needs each
         * part parsed, and any part left unfilled is null.
         */
        private String colorR;
        private String colorG;
        private String colorB;
        private String colorA;
        /**
         * getContent returns this list as is, so a block whose data lacks content gives null
         * rather than an empty list.
         */
        private List<ContentBean> content;

        public int getNum() {
            return num;
        }

        public String getFlag() {
            return flag;
        }

        public String getImg() {
            return img;
        }

        public String getWidthToHeightRatio() {
            return widthToHeightRatio;
        }

        public String getIsCard() {
            return isCard;
        }

        public String getColorR() {
            return colorR;
        }

        public String getColorG() {
            return colorG;
        }

        public String getColorB() {
            return colorB;
        }

        public String getColorA() {
            return colorA;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * One item inside a block. Its fields cover goods, pricing, people, rooms and sharing, and
         * an item fills only those its data carries.
         */
        public static class ContentBean {

            private String id;
            /**
             * type and jumpType are separate strings, and nothing here ties one to the other.
             */
            private String type;
            private String title;
            private String img;
            private String url;
            private String flag;
            private String jumpType;
            private String widthToHeightRatio;
            private String isGet;
            private String hasVideo;
            private String saleIconUrl;
            private String style;
            /**
             * price, vipPrice and daili are strings, so comparing or adding them needs a parse.
             */
            private String price;
            private String vipPrice;
            private String daili;
            private String new_backNum;
            private String jieYuanTime;
            private String name;
            private String headImg;
            private String roomId;
            private String huiFangId;
            private String addNum;
            private String seeNum;
            private String address;
            private String duanKou;
            /**
             * Each item has its own share fields matching the first four of ShareInfoBean, so an
             * item can be shared apart from the page.
             */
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

            public String getUrl() {
                return url;
            }

            public String getFlag() {
                return flag;
            }

            /**
             * flag and isGet are the only content fields with setters, so they alone can change on
             * a loaded item without reloading the page.
             */
            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getJumpType() {
                return jumpType;
            }

            public String getWidthToHeightRatio() {
                return widthToHeightRatio;
            }

            public String getIsGet() {
                return isGet;
            }

            public void setIsGet(String isGet) {
                this.isGet = isGet;
            }

            public String getHasVideo() {
                return hasVideo;
            }

            public String getSaleIconUrl() {
                return saleIconUrl;
            }

            public String getStyle() {
                return style;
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
