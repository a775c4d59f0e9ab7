package bean;

/**
 * cardMoney is an int while payMoney and oldMoney are doubles.
 */
public class OrderYzInfo {
    /*
      "payMoney": 0,
    "err": 1,
    "cardMoney": 0,
    "oldMoney": 50.00
     */
    public int err;
    public String  msg;
    public double payMoney;
    //: 打卡费用
    public int cardMoney;
    public double oldMoney;
}
