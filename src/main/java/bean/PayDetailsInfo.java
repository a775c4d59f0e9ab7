package bean;

import java.util.List;

/**
 * totalXiaoFeiHB is a String such as "2575.00"; parse it before arithmetic.
 */
public class PayDetailsInfo {
    /*
      "totalXiaoFeiHB": "2575.00",--消费钱包 总的
    "page": 1,
    "allpage": 23,
    "err": 0
     */
    //消费钱包 总的
    public String totalXiaoFeiHB;
    //页数
    public int page;
    public int allpage;
    public List<PdLvInfo> list;
}
