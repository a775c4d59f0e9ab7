/*
 * Wraps an int err and a list of FindLvInfo rows, with no page counters.
 */
package bean;

import java.util.List;

//我的夺宝
public class FindInfo {

    public int err;
    public List<FindLvInfo> list;

}
