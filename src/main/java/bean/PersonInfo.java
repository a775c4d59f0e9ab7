/*
 * Holds data for a personal center screen: VIP and agent levels, profile, wallet totals, top
 * advert, a bottom carousel of PersonAdvInfo and four adverts as PersonLvInfo.
 */
package bean;

import java.util.List;

public class PersonInfo {
    //Vip名称
    public String Vname;

    public int flag;
    /**
     * VIP and dailijibie are ints while oldVip is a string here, unlike LoginInfo, where oldVip is
     * an int.
     */
    public int VIP;
    public int dailijibie;
    public String daili_level;
    public String oldVip;

    public String title;
    public String backImg;
    public String cardNum;
    public String headImg;
    public String myJiFen;
    public int num_bk;
    // 顶部跳转信息
    public String adverstImg;
    public String adverstUrl;
    //信用钱包
    public String totalXinYongHB;
    //消费钱包
    public String totalXiaoFeiHB;
    public String err;
    public int isQieHuan;
    public String url;
    // 线面是获取的第二个接口的数据 ↑↑↑
    //社群公告的名称  在 个人中心的列表中
    public String yingLin;
    // 底部的轮播图
    public List<PersonAdvInfo> list;

    //判断是否有客服余额
    public String kf_yu;
    //判断是不是会长授权的客服
    public String isKFShouQuan;


    //是否客服版
    public int kc_isShouQuan;
    /** 四条 */
    public List<PersonLvInfo> adverts;
}
