package bean;

public class VipLvInfo {
    public String phone;//手机号
    public String name;//名称
    public String headImg;// 头像
    public String level;// 代理等级  11银卡，12，400为品牌总经销
    /**
     * "0" means not expired, so handle it before treating endTime as a time.
     */
    public String endTime;//到期时间  0未到期
    public String id;//用户id
    public String beiZhuName;//备注名
    public int levelNum;//等级
}
