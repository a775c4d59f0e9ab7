package bean;

/**
 * Reply to a top-up order: the order number to pay.
 */
public class OderNumEntity {

    private String err;
    private String orderId;

    public String getErr() {
        return err;
    }

    public String getOrderId() {
        return orderId;
    }
}
