package bean;

/**
 * sucess is a String, so its -1, 0 and 1 values compare as text.
 */
public class LoginInfo {
    // 登录成功状态  -1  是没有登录状态 0是有登录但是彻底失败 1是登陆但是操作成功
    public String sucess;
    // 登陆成功后服务器传过来的信息
    public int isInShop;
    public String userId;
    public String name;
    public String headImg;
    public String token;
    public String passport;
    //弹出客详里的余额
    public String kf_yu;
    //用户VIP等级
    public int VIP;
    //加盟商级别
    public int dailijibie;
    //之前的会员等级
    public int oldVip;
}
