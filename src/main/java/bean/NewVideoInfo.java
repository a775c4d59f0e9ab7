/*
 * Holds one page of NewVideoLvInfo videos plus a videoId.
 */
package bean;

import java.util.List;

public class NewVideoInfo {
    public int err;
    //页数
    public int page;
    public int allpage;
    public String videoId;


    public List<NewVideoLvInfo> list;
}
