/*
 * Holds one page of FriendLvInfo rows with an int err and page and allpage counters.
 */
package bean;

import java.util.List;

public class FriendInfo {


    public int err;
    public int page;
    public int allpage;
    public List<FriendLvInfo> list;
}
