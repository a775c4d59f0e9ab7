/*
 * Holds one list row in public fields with no logic. Amounts such as total and price are kept as
 * text, while max_price is a double. goodsInfos nests the per-item details.
 */
package bean;

import java.util.List;

public class SellListLvInfo {
    public String total;
    public String orderId;
    public int style;
    public String title;
    public String time;
    public String img;
    public String goodsId;
    public String price;
    public String price_xg;
    public double max_price;
    public String num;
    public String orderBuyCount;
    public int style_tk;//1美拍 2其他
    public int orderSourceid;//美拍id
    public int isShouHou;// 1已申请售后 2退货


    public List<GoodsInfo> goodsInfos;

    /**
     * Static nested type, so it needs no enclosing instance; it repeats the item fields title,
     * img, goodsId, price and num.
     */
    public static class GoodsInfo {
        public String title;
        public String img;
        public String goodsId;
        public String price;
        public String num;
    }

}
