/*
 * Holds one page of DdGuanLianLvInfo rows plus a separate string list, an err and page counters.
 */
package bean;

import java.util.List;

// 关联订单
public class DdGuanLianInfo {

    public int err;
    public int page;
    public int allpage;
    public List<DdGuanLianLvInfo> list;
    public List<String> str;
}
