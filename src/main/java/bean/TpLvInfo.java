package bean;

public class TpLvInfo {
    public String id;//列表里面的ID
    public String img;//列表里面商品的图片
    public int num;//列表里面需要多少人拼团
    public String title;//列表里面商品的标题
    public String price;//商品原价
    public String price_tuan;//商品拼团的价格

    /**
     * isOne defaults to 0, so single buying stays off unless set.
     */
    public int isOne;//是否可以单人购买 0不可以 1可以
}
