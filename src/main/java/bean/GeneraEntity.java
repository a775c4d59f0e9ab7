/*
 * Holds one member-centre reply: err as text and a single InfoBean with profile and level fields,
 * badge counts, adverts and a list of name, image and link items. The badges mix types: cardBadge
 * and msgBadge are ints that read 0 when absent, while the five order badges are text that read
 * null when absent. AdvertsBean carries the same live and share fields as
 * ActivityEntity.LiveInfoBean, plus num, id and img. Nothing has a setter, so the data is
 * read-only once filled.
 */
package bean;

import java.util.List;

/**
 * Personal centre data of an ordinary member.
 */
public class GeneraEntity {

    private String err;
    private InfoBean info;

    public String getErr() {
        return err;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String headImg;
        private String vname;
        /**
         * VIP keeps its upper-case name, so its getter is getVIP. oldVIP sits beside it as a
         * separate text value.
         */
        private String VIP;
        private String oldVIP;
        /**
         * The two level fields are both text and independent. Nothing in this class ties one to
         * the other.
         */
        private String daili_level;
        private String dailijibie;
        private String kf_yu;
        private String isInShop;
        /**
         * These two badges are ints, so an absent value reads as 0, and a badge can be shown or
         * hidden by testing for a value above 0 without parsing.
         */
        private int cardBadge;
        private int msgBadge;
        /**
         * The order badges are text, so a reader must handle null and parse them before comparing
         * with a number.
         */
        private String waitPayBadge;
        private String waitDeliverBadge;
        private String expressBadge;
        private String finishBadge;
        private String afterSaleBadge;
        /**
         * Both lists are null, not empty, when the reply omits them.
         */
        private List<AdvertsBean> adverts;
        private List<ItemBean> item;

        public String getHeadImg() {
            return headImg;
        }

        public String getVname() {
            return vname;
        }

        public String getVIP() {
            return VIP;
        }

        public String getOldVIP() {
            return oldVIP;
        }

        public String getDaili_level() {
            return daili_level;
        }

        public String getDailijibie() {
            return dailijibie;
        }

        public String getKf_yu() {
            return kf_yu;
        }

        public String getIsInShop() {
            return isInShop;
        }

        public int getCardBadge() {
            return cardBadge;
        }

        public int getMsgBadge() {
            return msgBadge;
        }

        public String getWaitPayBadge() {
            return waitPayBadge;
        }

        public String getWaitDeliverBadge() {
            return waitDeliverBadge;
        }

        public String getExpressBadge() {
            return expressBadge;
        }

        public String getFinishBadge() {
            return finishBadge;
        }

        public String getAfterSaleBadge() {
            return afterSaleBadge;
        }

        public List<AdvertsBean> getAdverts() {
            return adverts;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        /**
         * One advert of the centre. num is text, as in ActivityEntity.InfoBean, and the live-room
         * and share fields follow it.
         */
        public static class AdvertsBean {

            private String num;
            private String id;
            private String img;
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

            public String getNum() {
                return num;
            }

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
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
        }

        /**
         * A link tile made of a name, an image and a url, all text.
         */
        public static class ItemBean {

            private String name;
            private String img;
            private String url;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
