/*
 * Holds one auction product card: user and bidding status codes, a jianLou marker, prices and
 * counts as strings, remaining time, a VIP marker and a UI flag.
 */
package bean;

public class PmProductInfo {

    public int userStatus;
    // 竞拍状态
    public int productStatus;
    //草拟数据 1是  尖楼标记
    public int jianLou;
     public boolean flag;
     public String productName;
     public String productImgUrl;
     public String qiJia;
     public String canYuCount;
     public String huibi;
     public String jiePaiJia;
     public String shengYuTime;
     public String id;


    //显示的灰币
    public String yuanJia;
    //会员标记
    public int vipFlag;
}
