package bean;

import java.util.List;

public class BsInfo {

    public String phone;//商家账号
    public String address;//发货地址
    public String money;//发货所需总金额
    public String str;//发货地址
    public String time;//发货时间
    /**
     * 0 waiting to ship, 1 shipped, 2 refused; style separately marks 1 sent, 0 taken back.
     */
    public int state;//发货状态 0待发货，1一发货，2拒绝发货
    public int style;//商家 1发出，0回收
    public List<SqdLvInfo> list;
    public List<String> sell_imgs;
    public List<String> buy_imgs;
    public String name;//商家名称
    public String num;//卖家数量
    public String long_orderId;//订单编号
    public String endTime;//邮寄时间
    public String state_time;//邮寄时间
    public String jj_str;//邮寄时间（经纪申请管理专用）
    public String name_kd;//快递名称
    public String num_kd;//快递单号
    public int err;
}
