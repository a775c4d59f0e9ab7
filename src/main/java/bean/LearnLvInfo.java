/*
 * Holds one page of LearnInfo items with page counters plus sucess and flag strings; it has no err
 * field.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class LearnLvInfo implements Serializable {

    public int allpage;
    public int page;
    public String sucess;//1可点击
    public List<LearnInfo> list;
    public String flag;
}
