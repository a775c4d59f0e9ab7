/*
 * Holds one result goods row: image, order id, source as text and int, counts, price and title.
 */
package bean;

public class RdLvInfo {
    public String img;
    /**
     * id  订单ID  可以去支付
     */
    public String id;
    public String from;
    public String orderNum;
    public String num;
    public String price;
    public String title;
    public int fromid;

}
