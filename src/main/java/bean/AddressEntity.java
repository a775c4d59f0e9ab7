/*
 * Holds an err string, a huiBiYuE string and a list of Info entries, each Info carrying
 * shouHuo-prefixed name, ID, phone and address parts plus a flag. All fields are private and are
 * reached only through getter and setter pairs that read or write them directly, with no checks.
 */
package bean;

import java.util.List;

public class AddressEntity {

    /**
     * err is kept as a String here, while AddressInfo models err as an int, so values from the two
     * classes are not interchangeable without conversion.
     */
    private String err;

    private String huiBiYuE;
    /**
     * info stays null until setInfo is called, and getInfo hands back that same list reference, so
     * changes made through it show up in this object.
     */
    private List<Info> info;

    public String getHuiBiYuE() {
        return huiBiYuE;
    }

    public void setHuiBiYuE(String huiBiYuE) {
        this.huiBiYuE = huiBiYuE;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public List<Info> getInfo() {
        return info;
    }

    public void setInfo(List<Info> info) {
        this.info = info;
    }

    /**
     * Info is a non-static inner class, so building one directly needs an enclosing AddressEntity
     * instance, as in entity.new Info().
     */
    public class Info {
        private String shouHuoName;
        private String shouHuoInfoID;
        /**
         * flag is a String here, but the matching flag in AddressLvInfo is an int.
         */
        private String flag;
        private String shouHuoTel;
        /**
         * The four address parts start as empty strings rather than null, so joining them gives
         * text even if no setter ran. shouHuoName, shouHuoInfoID, flag and shouHuoTel have no
         * default and start null.
         */
        private String shouHuoAddress = "";
        private String shouHuoSheng = "";
        private String shouHuoShi = "";
        private String shouHuoQu = "";

        public String getShouHuoName() {
            return shouHuoName;
        }

        public void setShouHuoName(String shouHuoName) {
            this.shouHuoName = shouHuoName;
        }
        public String getShouHuoInfoID() {
            return shouHuoInfoID;
        }

        public void setShouHuoInfoID(String shouHuoInfoID) {
            this.shouHuoInfoID = shouHuoInfoID;
        }
        public String getShouHuoTel() {
            return shouHuoTel;
        }

        public void setShouHuoTel(String shouHuoTel) {
            this.shouHuoTel = shouHuoTel;
        }
        public String getShouHuoAddress() {
            return shouHuoAddress;
        }
        public void setShouHuoAddress(String shouHuoAddress) {
            this.shouHuoAddress = shouHuoAddress;
        }

        public String getShouHuoSheng() {
            return shouHuoSheng;
        }

        public void setShouHuoSheng(String shouHuoSheng) {
            this.shouHuoSheng = shouHuoSheng;
        }

        public String getShouHuoShi() {
            return shouHuoShi;
        }

        public void setShouHuoShi(String shouHuoShi) {
            this.shouHuoShi = shouHuoShi;
        }


        public String getShouHuoQu() {
            return shouHuoQu;
        }

        public void setShouHuoQu(String shouHuoQu) {
            this.shouHuoQu = shouHuoQu;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }


    }
}
