package bean;

public class TgLvInfo {
    public String id;
    public String img;// 图片
    public int num;// 拼团人数
    public int state;// 拼团状态 1，未开团 2，已开团 3，已经开团
    public String title;// 商品名称
    public String price;// 商品价格
    public String person;// 购买人数
    /**
     * chooseFlag starts false, so items begin unselected.
     */
    public boolean chooseFlag;//是否有选中状态 true为选中

    /**
     * isOne defaults to 0, so single buying stays off unless set.
     */
    public int isOne;//是否可以单人购买 0不可以 1可以
    public String price_tuan;// 商品价格

    //一键开团相关
    public String phone_win;
    public String name_win;
    public int state_one;
    public String isOnShelf;//商品状态 1为上架 0为下架
    //分享相关
    public String shareId;//分享ID
    public String shareTitle;//分享标题
    public String shareValue;//分享简介
    public String shareImg;//分享图

}
