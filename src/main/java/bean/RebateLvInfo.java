package bean;

public class RebateLvInfo {
    /** 结算状态 0未结算   1已结算  2退货率为事实情况，但是对方要求未退货中已完成 3退货 */
    public int state;
    public String name;
    /** 全号 */
    public String id;
    /** 订单金额 */
    public String orderMoney;
    /** 结算金额 */
    public String rebateMoney;
    /** 订单号 */
    public String orderNum;
    /**
     * orderMoney, rebateMoney and orderRebate are Strings; parse them before arithmetic.
     */
    public String orderRebate;
    /** 退货 */
    public String quit;
    /** 订单完结时间 */
    public String time;
    /** 结算时间 */
    public String time_js;
    /** “时间” */
    public String date;
}
