package bean;

/**
 * One entry of checkGoodsJson: goodsId and num, plus title.
 */
public class OutGoodsInfo {
    /*
    "checkGoodsJson": "
    [{\"goodsId\":\"321\",
    \"num\":1},{\"goodsId\":\"123\",\"num\":1}]",

    "customer": "普通用户",
    "customerPhone": "",
    "address": ""

     */
    public String goodsId;
    public String title;
    public int num;
}
