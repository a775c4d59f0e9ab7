package bean;

public class PdLvInfo {
    /*
    "time": "11月06日 12:37",  //时间
	"value": "待确认收货",   //插件值
	"HBAddCount": "10.00",
	"HBIsAdd": "1",     //是否增加，还是减少
	"HBSource": "您在小程序提现",   //类型
     */
    public String riqi;
    public String value;
    public String HBAddCount;
    /**
     * HBIsAdd is a String, so compare "1" as text.
     */
    public String HBIsAdd;
    public String HBSource;
}
