/*
 * Holds one page of OnlineListLvInfo entries with page and total pages.
 */
package bean;

import java.util.List;

public class OnlineListInfo {
    //页数
    public int allpage;
    public int page;
    public int err;
    public List<OnlineListLvInfo> list;

}
