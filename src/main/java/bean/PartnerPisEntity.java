/*
 * Holds one page of a partner's member list: an err status, the total page count, maximum and
 * minimum discount strings, and the members, each with an id, avatar, name, phone, end time and
 * discount.
 */
package bean;

import java.util.List;

/**
 * A page of a partner's members with their discounts.
 */
public class PartnerPisEntity {

    private String err;
    private int allpage;
    /**
     * The bounds come as strings, and nothing here checks a member's discount against them.
     */
    private String maxDiscount;
    private String minDiscount;
    private List<InfoBean> info;

    public String getErr() {
        return err;
    }

    public int getAllpage() {
        return allpage;
    }

    public String getMaxDiscount() {
        return maxDiscount;
    }

    public String getMinDiscount() {
        return minDiscount;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String id;
        private String headImg;
        private String name;
        private String phone;
        private String endTime;
        private String discount;

        public String getId() {
            return id;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getDiscount() {
            return discount;
        }

        /**
         * discount is the only member field with a setter, so an edited discount can be stored in
         * place on the loaded row.
         */
        public void setDiscount(String discount) {
            this.discount = discount;
        }
    }
}
