package bean;

/**
 * Reply carrying one image (equity or shop level picture).
 */
public class EquityEntity {

    private String err;
    private String errStr;
    private String imgUrl;

    public String getErr() {
        return err;
    }

    public String getErrStr() {
        return errStr;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
