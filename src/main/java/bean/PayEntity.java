package bean;

/**
 *     "timeout_express": "25m", 支付时间
        "seller_id": 【固定】
        "product_code": "QUICK_MSECURITY_PAY",【固定】
        "total_amount": "0.02", 付款的总金额
        "subject": "分法斯蒂芬",  //商品名称
        "body": "fdsakj发生的方法", // 商品的描述
        "out_trade_no": "32424" // 订单号
 */

public class PayEntity {
    /**
     * Every field has a default; subject, body and out_trade_no start empty, not null.
     */
    public String timeout_express="30m" ;
    public String seller_id="merchant@example.com";
    public String product_code="QUICK_MSECURITY_PAY";
    public String total_amoun ="0.01";
    public String subject="";
    public String body="";
    public String out_trade_no="";
}
