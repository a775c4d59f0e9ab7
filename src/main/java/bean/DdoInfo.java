/*
 * Holds one page of DdoLvInfo rows with an extraProfit string, a string list and page counters.
 */
package bean;

import java.util.List;

public class DdoInfo {

    public String extraProfit;//额外获利
    public int err;
    public int page;
    public int allpage;
    public List<String> str;
    public List<DdoLvInfo> list;
}
