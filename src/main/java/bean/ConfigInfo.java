/*
 * Holds one page of ConfigLvInfo rows with an int err and page and allpage counters.
 */
package bean;

import java.util.List;

//充值明细
public class ConfigInfo {

    public int err;
    public int page;
    public int allpage;
    public List<ConfigLvInfo> list;
}
