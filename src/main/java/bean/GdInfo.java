/*
 * Holds a detail record with price strings, title, image and video fields, share fields, int
 * flags, and nested lists of GdXgInfo, GdLvInfo and SgClassInfo.
 */
package bean;

import java.util.List;

/**
 * 打开二级界面
 */

public class GdInfo {

    public String err;
    public String new_price;
    public String new_superPrice;
    public String id;
    public String new_backNum;
    /**
     * activityId starts as an empty string rather than null, so string calls on it work before any
     * value is assigned; every other string here starts null.
     */
    public String activityId = "";
    public String activityText;//折扣说明
    public String freeShippingText;//包邮说明
    public String title;
    public String marketImg;	//详情分享时的图片
    public String value;
    public String productVideo;
    public String productVideoImg;
    public String jieYuanTime;//是否不显示节源,1是不显示
    public String imgTitle;//首页分享编辑
    public String directShareContent;//首页分享编辑
    /**
     * byFlag is an int, while GoodsLvInfo keeps its byFlag as a String, so copying between them
     * needs a conversion.
     */
    public int byFlag;//是否不显示节源,不为0则为不显示
    public int carNum;//购物车数量
    public int type;//1收藏，0未收藏
    public int vipFlag;//若购买1，浏览后跳出vip弹框
    public int style;//下架3，已售完2，可售卖
    public int isHtml;//1是网页
    public int isVideo;//1是视频
    public int isBiao;
    public int isShouchang;
    public int shiPin;//0是图片 1是视频
    public String shoucang;
    public String qrCodeUrl;
    public List<String> img;
    public List<String> imgList;
    public List<GdXgInfo> xgList;
    public List<GdLvInfo> goods;
    public List<SgClassInfo> l;
	public String miniprogramPath;
	public String shareValue;
}
