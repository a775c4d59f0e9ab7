package bean;

public class VideoListLvInfo {
    public String videoId;// 首页视频id
    public String img;//图片
    public int style;//视频类型
    public String title;//商品标题
    public String url;
    public String addNum;//加购人数
    public String roomId;//小程序直播ID
    public int seeNum;//浏览量
    /**
     * zanNum is a double while seeNum is an int, so format zanNum before display.
     */
    public double zanNum;//点赞量
    public String isOnShelf;///是否上架
    public boolean chooseFlag = false;

    public String shareId;//分享ID
    public String shareTitle;//分享标题
    public String shareValue;//分享简介
    public String shareImg;//分享图
    public String miniprogramPath;//小程序地址
    public String name;
    public String headImg;
    public String address;
    public String huiFangId;
    public double imgWidth;
    public double imgHeight;
    /**
     * duanKou defaults to 0, which is outside the listed 1 to 4.
     */
    public int duanKou;// 1停播 2直播未开始 3 直播中 4 过期
}
