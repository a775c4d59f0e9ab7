/*
 * Holds a wechat ID, a phone number, a QR-code image string and an err string, each private and
 * exposed through a plain getter and setter.
 */
package bean;

public class CommonShopEntitiy {

    private String wechatId;
    private String tel;
    private String wechatQRCodeImg;
    /**
     * err is text here and stays null until setErr runs, so callers must compare it as a string
     * and check it for null.
     */
    private String err;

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

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }
}
