package bean;

/**
 * Sender name and phone for an express delivery.
 */
public class KuaiDiEntity {

    private String err;
    private String name;
    private String tel;

    public String getErr() {
        return err;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }
}
