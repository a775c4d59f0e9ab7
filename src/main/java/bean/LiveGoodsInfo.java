/*
 * Holds one page of LiveGoodsLvInfo rows with an int total, page counters and an err.
 */
package bean;

import java.util.List;

//直播间产品列表
public class LiveGoodsInfo {

    public int total;
    public int page;
    public int allpage;
    public int err;
    public List<LiveGoodsLvInfo> list;
}
