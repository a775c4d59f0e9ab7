/*
 * Holds one page of MpLvInfo records with page and total pages.
 */
package bean;

import java.util.List;

public class MpInfo {
    public String err;
    public int page;
    public int allpage;
    public List<MpLvInfo> mpList;

}
