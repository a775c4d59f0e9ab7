package bean;

/**
 * Four subsystems repeat one pattern: an int office count, an int other count and a String
 * onlyReceive flag.
 */
public class MessageInfo {
    /*
	"tuan_office": 7577,
	"tuan_other": 0,
	"tuan_onlyReceive": "0",
	"goods_office": 7578,
	"goods_other": 0,
	"goods_onlyReceive": "0",
	"learn_office": 7577,
	"learn_other": 0,
	"learn_onlyReceive": "0",
	"sg_office": 7577,
	"sg_other": 0,
	"sg_onlyReceive": "0",
	 
	 */
    /** 套餐子系统中的 官方消息 */
    public  int tuan_office;
    /** 套餐子系统中的 信息 */
    public  int tuan_other;
    /** 套餐子系统中的 官方是否推送 */
    public  String tuan_onlyReceive;
    /** 商品子系统中的 官方消息 */
    public  int goods_office;
    /** 商品子系统中的消息 */
    public  int goods_other;
    /** 商品子系统中的 官方是否推送 */
    public  String goods_onlyReceive;
    /** --学院子系统中的 官方消息 */
    public  int learn_office;
    /** --学院子系统中的 信息 */
    public  int learn_other;
    /** --学院子系统中的 官方是否推送 */
    public  String learn_onlyReceive;
    /** 走股子系统中的 官方消息 */
    public  int sg_office;
    /** 走股子系统中的 信息 */
    public  int sg_other;
    /** 走股子系统中的 官方是否推送 */
    public  String sg_onlyReceive;
    /**
     * err is the only field outside the four subsystem triplets.
     */
    public  int err;
}
