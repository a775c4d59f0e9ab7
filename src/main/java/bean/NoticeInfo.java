/*
 * Holds one page of NoticeLvInfo messages; sucess is an int here.
 */
package bean;

import java.util.List;

public class NoticeInfo {
    /**
    "page": 1,
    "allpage": 1,
    */
    public int sucess;
    //页数
    public int page;
    public int allpage;
    public List<NoticeLvInfo> list;
}
