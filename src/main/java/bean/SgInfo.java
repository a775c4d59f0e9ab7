/*
 * Holds SgProductInfo entries together with page and allpage counters.
 */
package bean;

import java.util.List;

public class SgInfo {
    public List<SgProductInfo> list;//商品列表
    public int page;
    public int allpage;
}
