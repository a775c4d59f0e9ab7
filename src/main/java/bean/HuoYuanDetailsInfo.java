/*
 * Holds a detail record with price strings, title, value, share and video fields, and int status
 * flags. It also holds lists of image strings, share strings, HyDialogInfo rows and SgClassInfo
 * entries.
 */
package bean;

import java.util.List;

/**
 * 货源详情
 */

public class HuoYuanDetailsInfo {

    public int err;
    public String price;
    public String daili;
    public String duDao_shouYi;
    public String new_backNum;
    public String title;
    public String value;
    public int carNum;//	    购物车数量
	public String directShareContent;	//默认是目标店铺商品转发文本（仅供参考）
    public String jieYuanTime;//是否不显示节源,1是不显示
	public int isFollow;//1：已经关注，0为收藏
	public int isHtml;//1是网页
	public int style;//下架3，已售完2，可售卖
	public int isVideo;//1是视频
	public int isBiao;
	public String source_mid;//	mid
	public String productVideo;
	public String productVideoImg;
	public String shareValue;
	public String miniprogramPath;
	public String freeShippingText;
	public String activityText;
	/**
	 * activityId is the only field here with a default, an empty string, so it is null only if
	 * null is assigned to it.
	 */
	public String activityId = "";
	public String qrCodeUrl;
	public int flag;
	public int priceFlag;

	public List<String> imgs;
	public List<String> shareList;
	public List<HyDialogInfo> goods;
	public List<SgClassInfo> classes;
}
