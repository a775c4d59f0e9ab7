/*
 * Holds one listed product or room: shelf state as a string code, UI flags for video play and
 * selection, seller and product info, prices, sold and stock counts, times, media, share fields
 * and a list of SgClassInfo; it is serializable.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class NewSgListLvInfo implements Serializable
{


    /**
     * 上架   0 未上架  1 上架  2定时上架    （加载数据的时候没有上架信息）
     */
    public String isOnShelf;
    //判断视频的开始和关闭
    public boolean play;
    //小组件的布尔值
    public boolean chooseFlag;
    public String id;
    public String name;
    public String headImg;
    public String address;
    public String img;
    public String person;
    public String productDetail;
    public String price_muBiao;
    public String ping;
    public String productStatus;
    public int yongShi;
    public String shanGouJia;
    public int duanKou;
    public String backNum;
    //单价
    public String price_renChou;
    /**
     * Sold and stock counts are ints while prices are strings, so prices must be parsed before any
     * arithmetic.
     */
    public int yiShouLiang;
    public int kuCunLiang;
    public int style;
    public String roomId;
    public String kaiChangTime;
    public String endTime;
    //总部提醒的布尔值
    public int isTiXing;
    //主视频
    public String videoUrl;
    public String videoImg;
    public List<String> ImgList;
    //商品名称
    public String productName;

    /**
     * 分享的属性
     */
    public String shareId;
    public String shareTitle;
    public String shareImg;
    public String shareValue;
    public List<SgClassInfo> l;

}
