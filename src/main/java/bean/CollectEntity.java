package bean;

/**
 * Reply to a collect toggle; collectFlag "0" means not collected.
 */
public class CollectEntity {

    private String err;
    private String collectFlag;

    public String getErr() {
        return err;
    }

    public String getCollectFlag() {
        return collectFlag;
    }
}
