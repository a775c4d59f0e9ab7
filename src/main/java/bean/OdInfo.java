package bean;

import java.util.List;

/**
 * Order detail. buyCount and payType are ints here but Strings in MyOrderLvInfo. totalMoney and
 * cardMoney are doubles, so sums can round; for example 0.1 + 0.2 gives 0.30000000000000004, so
 * format them before display.
 */
public class OdInfo
{
    /*
     * "err": 1,
	"orderId": "订单编号",
	"orderSourceid": 1,
	"orderSource": "3回填",
	"goodsid": 7,
	"price": "历史订单成交价",
	"orderTime": "订单创建时间",
	"name": 收货人,
	"phone": 收货人电话,
	"address": 地址,
	"productImg": 产品图片,
	"productName": 产品名称,
	"waterNum": 流水号,
	"price_xg": 历史订单成交价,
	"buyCount": 购买数量,
	"tiHuoMa": 裸票提货码,
	"payTime": 支付时间,
	"bookUrl": 证书图片,
	"orderType": 该字段: 1：已支付,待发货,2：已发货,待确认,3:已支付:通知已发货:4通知确认收货，5取消支付,8已过期,9已删,10发货中，已确认 11 已领取未支付 12废票
	"totalMoney": 总消费,
	"payType": 支付方式,
	"timeOut": 过期时间,
	"shouHouState": 售后状态
	"payId": 支付id,
	"waterNum": 流水号,
	"book":证书图片链接一级地址1/"expressName":"快递公司",
	"expressMoney":"快递费用",
	"kdId": "actionkfwb"  --物流单号
	"cardMoney": 0,
	"isCard": 是否可以打品鉴卡,
	"isShouHou": 是否可以售后,
	"goodsInfo": [{
		"productId": "产品IDproductId：商品子系统的ID",
		"productName": "产品title：商品标题productName",
		"productImg": "产品imgproductImg",
		"buyCount": "成交数",
		"price": "成交总金额"
	}],
	"kefu": 
	 */
    /*如果是支付中    0   正常
     *  1：支付完以后    返回10(待确定收货)    或者0(正常)    或者是9( 删除使用的订单不能使用)
     *  2：待发货       返回10(待确定收货)    或者0(正常)
     *  3：待发货       返回10(待确定收货)    或者0(正常)
     *  4：待发货       返回10(待确定收货)    不能返回0 了
     *  5：待发货       返回9 就不能使用  还有就是可以取消支付订单 (     9*****)    点击取消支付的时候要判定根据buyAttrActionInfo的数值来做判定    5：返回的是0*****
     *  9：待发货       不能使用    返回数值就不会有9
     * 10：待收货   点击已经收货    返回 4 3：已经收货(待评价)      不能返回0 了
     * 11: 已领取未支付 发货中确定收货 返回10 待确认收货 显示状态  发货中未领取不能支持确认收货 不然默认已经领取
     * 不能回退默认状态0了
     *  0：待支付(正常)                   使用哪些状态也不能使用*****
     */

    //: 收货人地址
    public String address;
    //: 添加备注 和证书
    public String kefu = "";
//----
    public String shouHouState;
    // 产品id
    public String goodsid;
    // 收获人姓名
    public String name;
    // 收获人电话
    public String phone;
    // 购买数量
    public int buyCount;
    //发货中的状态 下的二维码
    public String tiHuoMa;
    //下单流水号  点击
    public String waterNum;
    // 安全证书
    public String bookUrl;
    // 快递
    public String expressName;
    // 快递费
    public String expressMoney;
    /** 快递单号 */
    public String kdId;
    // 是否是品鉴卡   1为卡商品  0为普通商品
    public int isCard;
    // 是否可以售后 1可以 0不可以
    public int isShouHou;

    //待定的属性
    public int err;
    /**
     * orderId stays a String, as the sample quotes it.
     */
    public String orderId;
    //: 历史订单成交价
    public String price;
    //: 历史订单成交价
    public String price_xg;
    //: 产品名称
    public String productName;
    //: 产品图片
    public String productImg;
    //: 订单创建时间
    public String orderTime;
    public String payId;

    /**
     * book and bookUrl are separate String fields; assigning one leaves the other unchanged.
     */
    public String book;
    //: 返回支付方式的文字在插件中没有使用
    public String payTime;
    //: 订单来源 ：3.回填订单
    public String orderSource;
    /**
     * orderSourceid is an int while orderSource is a String.
     */
    public int orderSourceid;
    //: 订单类型 该字段: 1：已支付,待发货   2：已支付：通知以发货 3：已支付：通知以确认收货
    // 4：待支付 5：关闭订单 9：已删除订单
    public int orderType;
    //: 0：支付人民币，1支付钱包，2：订单中存在钱包支付和人民币支付
    public int payType;
    //: 总支付金额
    public double totalMoney;
    //: 打卡费用
    public double cardMoney;
    //: 过期时间 outtime 关闭后显示  没有过期时间
    public int timeOut;
    /**
     * endTime is a String, independent of the int timeOut field.
     */
    public String endTime;
    //商品的列表数据
    public List<GoodsInfo> goodsInfos;

    /**
     * Static nested class; it holds both goodsid and productId, with buyCount and price as
     * Strings.
     */
    public static class GoodsInfo {
        //: 购买数量
        public String buyCount;
        public String goodsid;
        public String productId;
        public String productName;
        public String productImg;
        public String price;
    }


}
