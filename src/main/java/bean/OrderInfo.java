package bean;

/**
 * payout parses into a double, so the sample's 12000 becomes 12000.0.
 */
public class OrderInfo
{
    /**
     * 	"success": success,
     * 	"orderId": "201774042737",
     * 	"title": "创始人节点权益",
     * 	"payout": 12000,
     */
    public String success;
    public String orderId;
    public String title;
    public double payout;
}
