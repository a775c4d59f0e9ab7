/*
 * Holds an err string and a nested InfoBean whose four string fields are isUpdata, dexUrl,
 * fileName and patchnumber. Both levels keep their fields private behind direct getters and
 * setters. getInfo returns null until setInfo runs, so callers must check it before calling any
 * InfoBean getter.
 */
package bean;

public class DexEntity {


    /**
     * info : {"isUpdata":"0","dexUrl":"4","fileName":"5","patchnumber":"6"}
     * err : 0
     */

    private InfoBean info;
    private String err;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    /**
     * InfoBean is a static nested class, so it can be built on its own without a DexEntity
     * instance, unlike AddressEntity.Info.
     */
    public static class InfoBean {
        /**
         * isUpdata : 0
         * dexUrl : 4
         * fileName : 5
         * patchnumber : 6
         */

        private String isUpdata;
        private String dexUrl;
        private String fileName;
        private String patchnumber;

        public String getIsUpdata() {
            return isUpdata;
        }

        public void setIsUpdata(String isUpdata) {
            this.isUpdata = isUpdata;
        }

        public String getDexUrl() {
            return dexUrl;
        }

        public void setDexUrl(String dexUrl) {
            this.dexUrl = dexUrl;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getPatchnumber() {
            return patchnumber;
        }

        public void setPatchnumber(String patchnumber) {
            this.patchnumber = patchnumber;
        }
    }
}
