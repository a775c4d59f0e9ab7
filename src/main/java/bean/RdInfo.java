package bean;

import java.util.List;

public class RdInfo {
    /**
     * "state":"套餐状态-1",
     * "goods": "商品循环",
     * "total": "商品数量",
     * "str": "祝贺……",
     * "err": 1,
     */
    public int err;
    /**
     * state is a String, so compare its 4 and 5 codes as text.
     */
    public String state;
    public String total;
    public List<RdLvInfo> goods;
    /**
     * 4    -成功  5    -失败
     *      * state
     */

    public  List<String> str;
}
