/*
 * Holds one page of GongDanLvInfo rows with an err and page and allpage counters.
 */
package bean;

import java.util.List;

//投诉和建议列表
public class GongDanInfo {

    public int err;
    public int page;
    public int allpage;
    public List<GongDanLvInfo> list;
}
