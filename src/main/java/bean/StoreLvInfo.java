package bean;

/**
 * Carries the same login fields as StartInfo, such as token, userId and passport.
 */
public class StoreLvInfo {
    public String img;//图片
    public String title;//标题
    public int VIP;
    public int oldVip;//是否原来的VIP
    public String headImg;// 头像
    public String name;// 名字
    public String passport;
    public String token;
    public String userId;
    public String kf_yu;// 客服余额
    public int dailijibie;//7·某个等级分裂完再分裂 非7不做分裂计算
}
