package bean;

/**
 * Prices and times are Strings; parse price and price_tuan before comparing them or computing a
 * discount.
 */
public class MtLvInfo {
    public String id;
    /**
     * 标题
     */
    public String title;
    //原价
    public String price;
    /**
     * 团购价
     */
    public String price_tuan;
    public String img;
    /**
     * 截止时间
     */
    public String time;
    //支付成功返回的订单ID
    public String orderId;
    /**
     * isOne    1 一人购买    0  拼团
     */
    public int isOne;
    /**
     * 团购信息   0 开团中  1如果组团数量达到，则是已组团    2 已过期
     */
    public int state;
    /**
     * 结束时间
     */
    public String endTime;

    // 一对一点击之后的分享
    public String shareId;
    /**
     * These share fields travel together with shareId.
     */
    public String shareTitle;
    public String shareImg;
    public String shareValue;
    //开团团长
    public String tuanzuId;
    //是否显示去购买0-不显示，1-显示 团购
    public boolean flag = false;

    public int state_one;
}
