/*
 * Holds one page of MgLvInfo goods items with the current page and total page count.
 */
package bean;

import java.util.List;

public class MgInfo {
    /*
      "page": 1,
    "allpage": 23,
     */
    public int err;
    public int page;
    public int allpage;

    public List<MgLvInfo> list;
}
