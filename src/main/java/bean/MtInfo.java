/*
 * Holds one page of MtLvInfo group-buy items with page and total pages.
 */
package bean;

import java.util.List;

public class MtInfo {
    /*
      "page": 1,
    "allpage": 23,
     */
    public int err;
    public int page;
    public int allpage;

    public List<MtLvInfo> list;
}
