package bean;

import java.util.List;

public class SqdInfo {
    public int err;
    /**
     * style has no 0 case, so an unset value matches none of 1 to 3.
     */
    public int style;// 1.美拍进来的 2.普通的图文  3.普通的视频
    public int orderSourceid;//图文id
    public String id;//用户ID
    public String price;//提成
    public String money;
    public String endTime;//开场时间
    public List<String> imgs;
    public String str;
    public List<SqdLvInfo> list;//买家信息
    public String img;//商品图
    public String title;//商品名字
    public String time;//授权时间
    public String num;//购买数量
    public String num_th;// 退货数量
    public String long_orderId;// 长订单号
    public String goodsId;
    /**
     * state 0, the int default, means normal display.
     */
    public int state;// 0为正常显示 1为美拍手动取消订单
    public String name_kd; //  商品物流
    public String num_kd; //  正常数量

}
