package bean;

public class TgdLvInfo {
    public String headImg;//头像
    public String name;//名称
    public String endTime;//结束时间
    public String person;//参团还差人数
    public String tuanzuId;//团组ID
    /**
     * flag starts true, so rows link to details unless it is set to false.
     */
    public boolean flag=true;//是否跳转对应的详情
    public String pId;//其他参数备用
}
