package bean;

import java.util.List;

public class SgdInfo {
    public List<String> imgList;//图片列表
    public String endTime;//结束时间
    public String title;//商品标题
    public int style;//商品类型 1为闪购商品 2为抽抽乐商品
    public String shangoujia;//闪购价
    public String vipjia;//原价
    public String backNum;// 矿石数量
    /**
     * xiangou and the other int flags read 0 when unset, which means not limited.
     */
    public int xiangou;//是否限购 1为限购 0为否
    public int kuCunLiang;//库存量
    public int yiShouLiang;//已售量
    public int yongShi;//闪购位点
    public String productStatus ;// 1上架 0下架
    public List<SgClassInfo> l;//商品规格,颜色等
    public String qrCodeUrl;//二维码路径
    public String miniprogramPath;// 小程序的路径
    /**
     * isTiXing and tiaoZhuan have no 0 case, so an unset value matches none of the listed options.
     */
    public int  isTiXing;// 提示开始  1没有 2 预热期间提醒  3 开场提醒
    public String arrue;// 商品标识id
    public String shareValue;//分享简介
    public String kaiChangTime;//开场提醒时间
    public int tiaoZhuan;// 跳转  1跳转商品  2跳转没有商品的第一页
    public String tianMao_id;//商品id
    public String url;// 清单链接
    public String quan_url;// 券id
    public int err;
}
