/*
 * Describes one goods row with title, goodsId, image, price strings, flag strings and int status
 * fields.
 */
package bean;

public class GoodsLvInfo {


    public String title;
    public String goodsId;
    public String goodsImg;
    public String new_backNum;
    public String byFlag;//是否不显示节源,不为0则为不显示
    public String new_jiaGe;//0是代购价格不显示
    public String new_vipJiaGe;//0是代购会员价格不显示
    public String jieYuanTime;//是否不显示节源,1是不显示
    public String hasVideo;//1是有视频
    public int isUp;
    public int vipFlag;//若购买1，浏览后跳出vip弹框
    public int isBiao;
    public int style;//下架3，已售完2，可售卖
    /**
     * flag is a primitive boolean, so it starts false and can never be null.
     */
    public boolean flag;//是否选择中
}
