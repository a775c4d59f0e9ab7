package bean;

import java.util.List;

public class TgdInfo {
    public String shareId;//分享ID
    public String miniprogramPath;//小程序地址
    public String qrCodeUrl;//小程序码地址
    public String shareTitle;//分享标题
    public String shareValue;//分享简介
    public String shareImg;//分享图

    public String price_tuan;// 拼团价
    public String price;// 原价
    public String title;// 商品名称
    public String person;// 购买人数
    public List<TgdLvInfo> list;//拼团列表
    public List<String> img;//图片列表
    public String videoUrl;//视频地址
    public String url;
    /**
     * play_time is text, not a numeric timestamp; parse it before comparing times.
     */
    public String play_time;//可以播放的时间  2018-3-4 00:00:00格式

    public int num;//需要拼团的人数
    public String play;//是否轮播
    public String tuan_text;//是否显示团长购次
    public int state;// 1,未开团 2，正在拼团 3，拼团成功
    public int isOne;//是否可以单人购买 0不可以 1可以
    /**
     * state_one and isOne default to 0, which disables opening a group and single buying.
     */
    public int state_one;//是否可以开团 0不可以 1可以
    /**
     * guoqi defaults to 0, which means the group exists.
     */
    public int guoqi;//1为该团不存在啦 0为存在
    public String backNum;//矿石数量

    public String name_win;//单人购买姓名保存
    public String phone_win;//单人购买手机号保存
    public String head_win;//单人购买头像

    public int err;//错误码
}
