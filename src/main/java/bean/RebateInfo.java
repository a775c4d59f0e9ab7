package bean;

import java.util.List;

public class RebateInfo {
    /*
    	"page": 1,
	"allpage": 5,
	"err": "1",
	"yingLin": "5975",
	"weiJieSuan": "5475",
	"yiJieSuan": "500",
	"num": 创业店，兰苑加盟，实体馆
     */
    public int err;
    //页数
    public int page;
    public int allpage;
    /** 已领取 */
    public String yingLin;
    /** 未结算 */
    public String weiJieSuan;
    /** 已结算 */
    public String yiJieSuan;
    /**
     * num is a list of Strings; err, page and allpage are ints.
     */
    public List<String> num;
    public List<RebateLvInfo> list;
}
