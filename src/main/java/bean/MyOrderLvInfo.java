/*
 * Holds one order row: status and after-sale flags, amounts and counts, payment, source, express
 * info and a nested list of bought goods.
 */
package bean;

import java.util.List;

public class MyOrderLvInfo {
    /**
     * 售后状态
     */
    public String shouHouState;
    public int isZiTi;
    public int isShouHou;
    //成交总金额
    public String price;
    //减法之后的
    public String price_xg;
    //成交数
    public String buyCount;
    public String orderId;
    public String orderSource;
    public int orderSourceid;
    public int isCard;
    //最后总成交金额
    public String totalMoney;
    //支付方式：
    public String payType;
    public String payId;
    public String orderTime;
    //1：正常付款，2：待付款，3：已付款，4：退款，5：已发货
// --快递单号  (产品IDproductId：商品子系统的ID)
    // (产品title：商品标题productName 产品imgproductImg)
    public String kdId;
    /**
     * kefu starts as an empty string rather than null, so it can be read before any value is set.
     */
    public String kefu = "";
    public String productId;
    public String productName;
    public String productImg;
    public String orderBuyCount;
    public int orderType;
    public List<GoodsInfo> goodsInfo;
    public int timeOut;
    //快递名称
    public String expressName;

    /**
     * A static nested class holds one goods line of the order and needs no outer instance; the
     * goodsInfo list holds these.
     */
    public static class GoodsInfo {
        //产品IDproductId
        public String productId;
        // 产品title：商品标题productName
        public String productName;
        // 产品imgproductImg
        public String productImg;
        // 成交数
        public String buyCount;
    }
}
