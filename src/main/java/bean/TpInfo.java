package bean;

import java.util.List;

public class TpInfo {
    public List<String> img;//商品图片列表
    public List<TpLvInfo> list;//拼团列表
    public String title;
    /**
     * "Empty" may arrive as null or "", so check both before treating this as a first opening.
     */
    public String pId;//父id，为空则为第一次开团
    public String tuanzuId;//拼团组Id
    public String endTime;//结束时间
    public String play;//是否轮播 1轮播 0停止
    public String play_time;//可以播放的时间  2018-3-4 00:00:00格式
    public int  num;//拼团人数
    public int isOne;//是否可以单人购买 0不可以 1可以
    /**
     * isTuanZhang defaults to 0, meaning the user cannot open a group.
     */
    public int isTuanZhang;//是否可以开团，2为比如，1为是，0为否
    public int err;

    public String shareId;//分享ID
    public String shareTitle;//分享标题
    public String shareValue;//分享简介
    public String shareImg;//分享图
    public String miniprogramPath;//小程序地址
}
