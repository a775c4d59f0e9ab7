/*
 * Holds goods counts per status: on shelf, sold out, drafts, off shelf and num_sh.
 */
package bean;

public class MyGoodsListNumInfo {
    public int num_sh;
    /**
     * 上架
     */
    public int num_sj;
    /**
     * 售罄
     */
    public int num_js;
    /**
     * 草稿箱
     */
    public int num_cs;
    /**
     * 下架
     */
    public int num_xj;
    public int err;
}
