package bean;

import java.util.List;

public class RecordLvInfo {
    /*
    "time": "2018-04-01 20:20",
	"style": 0,
	"list": [
		 
	],
	"leiXing": 1,
	"beiZhu": "备注商品编号、备注商品库存，最多输入，备注。。。"
     */
    public String time;
    public int style;
    public int leiXing;
    public String beiZhu;
    /**
     * list holds RllInfo rows and may be empty, as in the sample.
     */
    public List<RllInfo> list;
}
