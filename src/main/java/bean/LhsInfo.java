/*
 * Holds one page of LhsLvInfo rows with an int err and page counters.
 */
package bean;

import java.util.List;

//品牌信息
public class LhsInfo {

    public int page;
    public int allpage;
    public int err;
    public List<LhsLvInfo> list;
}
