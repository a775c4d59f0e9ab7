/*
 * The result keeps err as text, and info stays null until something fills it, so a reader checks
 * it before reading the parts.
 */
package bean;

/**
 * Name, phone and address parts recognised from a pasted address text.
 */
public class AddressRecoEntity {

    private String err;
    private InfoBean info;

    public String getErr() {
        return err;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Every part is text, and the address is split into sheng, shi, qu and detail. A part the
     * reply leaves out reads as null.
     */
    public static class InfoBean {

        private String name;
        private String tel;
        private String sheng;
        private String shi;
        private String qu;
        private String detail;

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getSheng() {
            return sheng;
        }

        public String getShi() {
            return shi;
        }

        public String getQu() {
            return qu;
        }

        public String getDetail() {
            return detail;
        }
    }
}
