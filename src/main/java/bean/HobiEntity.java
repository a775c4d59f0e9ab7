/*
 * Holds four private strings, dongJieHB, tiXianStatus, dongJiePFHB and totalXiaoFeiHB, each with a
 * direct getter and setter. The sample values are numbers but are kept as text. Any sum or
 * comparison therefore needs parsing first, and the caller must handle a null or non-numeric
 * string.
 */
package bean;

public class HobiEntity {


    /**
     * dongJieHB : 0
     * tiXianStatus : 1
     * dongJiePFHB : 0
     * totalXiaoFeiHB : 100
     */

    private String dongJieHB;
    private String tiXianStatus;
    private String dongJiePFHB;
    private String totalXiaoFeiHB;

    public String getTotalXiaoFeiHB() {
        return totalXiaoFeiHB;
    }

    public void setTotalXiaoFeiHB(String totalXiaoFeiHB) {
        this.totalXiaoFeiHB = totalXiaoFeiHB;
    }

    public String getDongJiePFHB() {
        return dongJiePFHB;
    }

    public void setDongJiePFHB(String dongJiePFHB) {
        this.dongJiePFHB = dongJiePFHB;
    }

    public String getDongJieHB() {
        return dongJieHB;
    }

    public void setDongJieHB(String dongJieHB) {
        this.dongJieHB = dongJieHB;
    }

    public String getTiXianStatus() {
        return tiXianStatus;
    }

    public void setTiXianStatus(String tiXianStatus) {
        this.tiXianStatus = tiXianStatus;
    }
}
