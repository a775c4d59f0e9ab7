package bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so every field type, including the nested SgClassInfo list, must stay
 * serializable.
 */
public class SgProductInfo implements Serializable {
    public String id;
    public int style;//商品类型 1为普通商品 2为抽抽乐商品
    public String headImg;//主图
    public String endTime;//结束倒计时
    public String VIPJia;//原价
    public String shanGouJia;//闪购价
    public String backNum;//返现矿石数量
    public String shareId;//分享ID
    public String shareTitle;//分享标题
    public String shareValue;//分享简介
    public String shareImg;//分享图
    public String roomId;//小程序直播ID

    public int kuCunLiang;//库存量
    public int yiShouLiang;//已售量
    public int yongShi;//闪购位点
    /**
     * chooseFlag and play default to false, so new items start unselected and silent.
     */
    public boolean chooseFlag;//是否选中
    public int isHtml;//出现新增商品
    /**
     * productStatus holds "1" or "0" as text, so compare it with equals.
     */
    public String productStatus;// 1上架 0下架
    public String kaiChangTime;// 搜索的开场时间
    public String productDetail;// 商品详情
    public String videoUrl;// 视频路径
    public String productName;// 小程序路径
    public List<String> ImgList;// 商品小图
    public List<SgClassInfo> l;//商品规格,颜色等
    public boolean play;//是否显示声音播放动图
    public String name;   //商品来源
    public String ping;// 添加到清单
    public int flag;//是否在淘宝客 3企业淘宝客

}
