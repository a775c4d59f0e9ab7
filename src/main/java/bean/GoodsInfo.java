/*
 * Holds one page of GoodsLvInfo rows plus a pinLei string and page counters.
 */
package bean;

import java.util.List;

public class GoodsInfo {

    public int err;
    public int page;
    public int allpage;
    public String pinLei;
    public List<GoodsLvInfo> list;
}
