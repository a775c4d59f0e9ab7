/*
 * Holds a list of SpLvInfo entries, an err code and page counters.
 */
package bean;

import java.util.List;

public class SpInfo {
    public List<SpLvInfo> list;//评论列表
    public int err;
    public int page;
    public int allpage;
}
