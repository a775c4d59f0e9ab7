package bean;

import java.util.List;

public class MtdInfo {
    /*
    "isOne":1, 表示只能单买
 "err": 1,
    "pId": 9,
    "title": "产品标题",
    "str": "过期时间",
    "img": "产品大图",
    "play":"开团时间",
    "price": "原价",
    "price_tuan": "团购价",
    "tuan_text":"（限购4份）",
    "num": 组团数量,
    "person": 已有团员,
    "state": 拼团状态,
    "endTime":'截止时间',
    "list":图文详情,
    "head_tuan":'开团人头像',
    "name_win":"中奖人名称",
    "head_win":"中奖人头像",
    "phone_win":"中奖人电话",
    "headImg": [
		"userImg/iconx.png",
		"userImg/icon2.png",
		"userImg/icon3.png",
		"userImg/icon4.png",
		"userImg/icon5.png",
		"userImg/icon6.png"
	],

     */
    public int err;
    /**
     * pId is a String even though the sample JSON shows a bare number.
     */
    public String pId;
    public String title;
    public String str;
    public String img;
    public String play;
    public String price;
    public String price_tuan;
    public String tuan_text;
    public String person;
    public String endTime;
    /**
     * 拼团信息   0 开团中  1如果组团数量达到，则是中奖状态    2 未中奖
     */
    public int state;
    /**
     * 开团头像
     */
    public String head_tuan;
    public String name_win;
    public String head_win;
    public String phone_win;


    public List<TgdLvInfo> list;
    /**
     * headImg is a list of relative image paths, as in the sample.
     */
    public List<String> headImg;

    // 一对一点击之后的分享
    public String shareId;
    public String shareTitle;
    public String shareImg;
    public String shareValue;
    // 小程序跳转
    public String miniprogramPath;
    // 1 是开团   2 拼团开始    3 未中奖  4 中奖  5先支付  6支付但是没有中间  7中奖的支付
    public int isTuan;
    // (6 进去是一个团以前展示的样子    7 是不用组团)
    public int num;
    /**
     * hot holds TpLvInfo entries, while list holds TgdLvInfo entries.
     */
    public List<TpLvInfo> hot;
    public String play_time;


    /**
     * isOne and state_one share names and int types with MtLvInfo.
     */
    public int isOne;
    public int state_one;

}
