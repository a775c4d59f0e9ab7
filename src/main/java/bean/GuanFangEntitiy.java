/*
 * Holds an official partner application as returned with an err status: the applicant's name and
 * phone, and the shop and business licence images as strings, all read only through getters.
 */
package bean;

/**
 * Stored details of an official partner application.
 */
public class GuanFangEntitiy {

    /**
     * err is text here, unlike the int err of ShoppingCarEntity.
     */
    private String err;
    private String name;
    private String tel;
    private String shopImg;
    private String businessLicense;

    public String getErr() {
        return err;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getShopImg() {
        return shopImg;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }
}
