/*
 * Holds a partner's personal centre reply: an err status and an info block with profile and level
 * text, switch and level-change flags, five badge counts, a performance summary and adverts. It
 * shares most profile fields with MaiPersonEntity but not its types: the badges here are strings,
 * and the adverts reuse GeneraEntity's advert type.
 */
package bean;

import java.util.List;

/**
 * Personal centre data of a partner (agent).
 */
public class PartnerEntity {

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
        private String VIP;
        private String oldVIP;
        private String daili_level;
        private String dailijibie;
        private String kf_yu;
        /**
         * isInShop is text while the neighbouring isQieHuan and isChangeLevel are ints, so each
         * needs its own kind of comparison.
         */
        private String isInShop;
        private int isQieHuan;
        private int isChangeLevel;
        /**
         * The five badges arrive as strings, so showing them as numbers needs a parse, and
         * Integer.parseInt throws on empty or non-numeric text.
         */
        private String waitPayBadge;
        private String waitPickBadge;
        private String waitDeliverBadge;
        private String expressBadge;
        private String afterSaleBadge;
        private PerformanceBean performance;
        private List<GeneraEntity.InfoBean.AdvertsBean> adverts;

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

        public int getIsQieHuan() {
            return isQieHuan;
        }

        public int getIsChangeLevel() {
            return isChangeLevel;
        }

        public String getWaitPayBadge() {
            return waitPayBadge;
        }

        public String getWaitPickBadge() {
            return waitPickBadge;
        }

        public String getWaitDeliverBadge() {
            return waitDeliverBadge;
        }

        public String getExpressBadge() {
            return expressBadge;
        }

        public String getAfterSaleBadge() {
            return afterSaleBadge;
        }

        public PerformanceBean getPerformance() {
            return performance;
        }

        public List<GeneraEntity.InfoBean.AdvertsBean> getAdverts() {
            return adverts;
        }

        /**
         * newCount, amount and orderNum are all strings, so amount keeps whatever decimal format
         * the reply uses.
         */
        public static class PerformanceBean {

            private String newCount;
            private String amount;
            private String orderNum;

            public String getNewCount() {
                return newCount;
            }

            public String getAmount() {
                return amount;
            }

            public String getOrderNum() {
                return orderNum;
            }
        }
    }
}
