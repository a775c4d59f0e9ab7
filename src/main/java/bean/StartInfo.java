package bean;

import java.util.List;

public class StartInfo {
    public int VIP;//vip等级
    public int oldVip;//是否原来的VIP
    public String flag;//是否判断版本号
    public String headImg;// 头像
    public String name;// 名字
    public String passport;
    public String img;// 店铺图
    public List<StartLvInfo> imgs;//guid图片链接
    /**
     * err is a String, so test for "0" with equals.
     */
    public String err;// 0成功  3未返回手机号码  43需要授权  其他请求失败
    public String url;// 返回的推荐链接
    public String sucess;// 1新用户 0  老用户 2 新用户
    public String userId;
    public String token;
    public String kf_yu;// 客服余额
    /**
     * Starts as "0", so unless set it reads as never having switched shop.
     */
    public String isChangeShop = "0"; //0。是没有切换过店铺，1是切换过了
    public int dailijibie;//7·某个等级分裂完再分裂 非7不做分裂计算
    public int isInShop;// 是否店铺用户 0none 1shop
}
