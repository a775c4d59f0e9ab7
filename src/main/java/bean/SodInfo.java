/*
 * Holds one order's details in public fields with no logic. Amounts and counts are mostly strings,
 * and the items go in goodsInfos.
 */
package bean;

import java.util.List;

public class SodInfo {
    public int err;
    public String title;
    public String phone;
    public String name;
    public String address;
    public int style;//增加页面跳转  //1. 普通图文的样式，2. 普通视频的样式  为空的默认的样式
    public List<GoodsInfo> goodsInfos;
    public String name_kd;
    public String num_kd;
    public String total;
    public String oldTotal;
    public String youHui;
    public String img;
    public String msg;
    public String time;
    public String endTime;
    public String price;
    public String price_xg;
    /**
     * max_price is a double, the only floating value, while price, price_xg and kd_price stay
     * text.
     */
    public double max_price;
    public String kd_price;
    public String num;
    public String long_orderId;// 长订单号
    public String goodsId;
    public int orderSourceid;//美拍id
    public String pay;// 是否允许继续支付  1不允许继续支付  null或0 允许继续支付


    /**
     * Its own nested GoodsInfo, distinct from SellListLvInfo.GoodsInfo despite matching fields;
     * the two types are not interchangeable.
     */
    public static class GoodsInfo {
        public String title;
        public String img;
        public String goodsId;
        public String price;
        public String num;
    }
}
