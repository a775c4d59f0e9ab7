/*
 * Paged list of HuoYuanLvInfo entries with an int err code.
 */
package bean;

import java.util.List;

public class TuiJianInfo {
    public int err;
    public int page;
    public int allpage;
    public List<HuoYuanLvInfo> list;
}
