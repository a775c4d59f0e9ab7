package bean;

public class WangQiLvInfo {
    public String date;//拍卖年份
    public String id;//商品ID
    public String pm_id;//拍卖ID
    public String img;//图片
    public String title;//拍卖名称
    public String money;//当前金额
    public String qiPai;//起拍金额
    public String xianGao;//先高金额
    /**
     * jieGuo 0, the unset value, is not one of the listed results.
     */
    public int jieGuo;//拍卖结果 1正在进行 2拍卖成功 3结周未成功
    public String jieXiaoTime;//结束时间
}
