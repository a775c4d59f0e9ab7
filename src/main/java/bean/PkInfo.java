/*
 * Holds one page of PkLvInfo stock entries with page counts.
 */
package bean;

import java.util.List;

public class PkInfo {
    /*
      "err": 1,
        "page": 1,
        "allpage": 23
     */
    public int err;
    public int page;
    public int allpage;
    public List<PkLvInfo> list;
}
