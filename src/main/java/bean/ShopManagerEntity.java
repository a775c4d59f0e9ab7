/*
 * Holds nine String fields behind getter and setter pairs that store and return values unchanged,
 * with no validation. Every field stays null until its setter is called.
 */
package bean;

/**
 * 品牌招商
 */

public class ShopManagerEntity {

    private String brand;
    private String info;
    private String slogan;
    private String wechatId;
    /**
     * tel is text, so leading zeros, spaces or symbols are kept exactly as given.
     */
    private String tel;
    private String wechatQRCodeImg;
    private String logo;
    private String activityImg;
    /**
     * err is a String here, unlike the int err in types such as SetMainInfo, so checks on it
     * compare text, not numbers.
     */
    private String err;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getWechatQRCodeImg() {
        return wechatQRCodeImg;
    }

    public void setWechatQRCodeImg(String wechatQRCodeImg) {
        this.wechatQRCodeImg = wechatQRCodeImg;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }
}
