/*
 * Holds a recommendation text and a list of PpLvInfo groups.
 */
package bean;

import java.util.List;

public class PpInfo {
    /*
    "str": "为你推荐验明正身!",
    "err": 1,
     */
    public List<PpLvInfo> list;
    public String str;
    public int err;
}
