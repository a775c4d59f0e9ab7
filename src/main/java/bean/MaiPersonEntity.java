/*
 * Holds a seller's personal centre reply: an err status and an info block with profile, VIP and
 * agent level text, two badge counts, a switch flag, adverts and menu items. The items reuse
 * GeneraEntity's item type, while the adverts use the local AdvertsBean with a number, an image
 * and a url string.
 */
package bean;

import java.util.List;

/**
 * Personal centre data of a seller.
 */
public class MaiPersonEntity {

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
         * VIP and oldVIP are both kept as text, and nothing here compares or converts them.
         */
        private String VIP;
        private String oldVIP;
        private String daili_level;
        private String dailijibie;
        private String kf_yu;
        /**
         * The badge counts are ints here, whereas PartnerEntity keeps its badges as strings, so
         * the two centres need different handling when shown.
         */
        private int cardBadge;
        private int msgBadge;
        private int isQieHuan;
        private List<AdvertsBean> adverts;
        private List<GeneraEntity.InfoBean.ItemBean> item;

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

        public int getCardBadge() {
            return cardBadge;
        }

        public int getMsgBadge() {
            return msgBadge;
        }

        public int getIsQieHuan() {
            return isQieHuan;
        }

        public List<AdvertsBean> getAdverts() {
            return adverts;
        }

        public List<GeneraEntity.InfoBean.ItemBean> getItem() {
            return item;
        }

        /**
         * A separate type from the GeneraEntity AdvertsBean that PartnerEntity uses; this one
         * holds only num, img and url.
         */
        public static class AdvertsBean {

            private String num;
            private String img;
            private String url;

            public String getNum() {
                return num;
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
