/*
 * Holds one page of GmLvInfo rows with an int err and page and allpage counters.
 */
package bean;

import java.util.List;

/**
 * 购买商品
 */

public class GmInfo {

    /**
     * err : 0
     * page : 1
     * allpage : 1
     */

    public int err;
    public int page;
    public int allpage;
    public List<GmLvInfo> list;
}
