package bean;

import java.util.List;

/**
 * Auction detail; qiJia, xianJia, firstPrice and finalJia are Strings, so parse before comparing
 * bids.
 */
public class PmdInfo {
    public int err;
    //竞标产品的图片集
    public List<String> imgList;
    //竞标产品标题
    public String productName;
    //竞标产品描述
    public String productInfo;
    //起价
    public String qiJia;
    //当前用户最高出价的金额
    public String xianJia;
    //第一名竞标者编号
    public String firstName;
    //第一名竞标者出价
    public String firstPrice;
    //第一名竞标者出价时间
    public String firstTime;
    //第二名 姓名
    public String secondName;
    //第二名竞标者出价
    public String secondPrice;
    //第二名竞标者出价时间
    public String secondTime;
    //是否中标的Adapter==0
    public String myChuJiaTime;
    //中标金额 返回的数据

    public String finalJia;
    //竞标产品ID
    public String id;
    /**
     * myChuJia is a String, like the firstPrice and secondPrice fields.
     */
    public String myChuJia;
    //用户付款状态
    public int userfukuanStatus;
    public String backNum;
    public int huiBiCount;
    /**
     * kaiPaiTime and jiePaiTime are Strings; parse before comparing times.
     */
    public String kaiPaiTime;
    public String jiePaiTime;
    public List<SgClassInfo> l;

    // -------------------------------------------------------------
    // ********    用户授权上架的下标  与拍卖的信息无关  ***********
    //0 授权   1 取消授权
    public int dj;
    //是否是视频
    public int isVideo;
    //是否是HTML
    public int isHtml;
    //视频中间转发的大通
    public String shareValue;
    public String productVideo;
    public String productVideoImg;
    //6 等待中   1 等待开拍点   3是是已开始
    public int productStatus;
    //会员标记 (黄色会员标记)
    public int vipFlag;
    // 用户最大灰币
    public int userXinYongHuiBi;
    /**
     * userChuJiaStatus starts at -1 before any status is assigned, which keeps it distinct from
     * the 255 code.
     */
    public int userLevel;
/*
 竞拍状态
   结束   返回6         "竞拍结束"

  1.   没有报名（产品状态：1；用户授权："0"时）————"报名并授权"
            没钱		           "保证金不足，点击充值"
            有钱		           "报名并授权"

  2.   报名了（产品状态：1；用户授权："1"时）————"等待开拍"
             ""
            ""		 "等待开拍"
            ""

  3.   出价了（产品状态：3；用户授权："1"时）————"已提交出价"
          没出价		           "出价"
            出最高	          "已提交出价"
			出低不是最高价     "定价被超过点击提高定价"
 */

    //我出价的状态   如果是 255  高于底价并且 我是首位
    public int userChuJiaStatus = -1;

}
