/*
 * Holds one page of FragLiveLvInfo rows plus a page-level miniprogramPath and an err.
 */
package bean;

import java.util.List;

/**
 * 直播详情
 */

public class FragLiveInfo {


    public int err;
    public int page;
    public int allpage;
    public String miniprogramPath;
    public List<FragLiveLvInfo> list;
}
