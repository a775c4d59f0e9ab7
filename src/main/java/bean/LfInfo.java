/*
 * Holds one page of LfLvInfo rows with an int err.
 */
package bean;

import java.util.List;

public class LfInfo {

    public int page;//	    页码
    public int allpage;//		总页码
    public List<LfLvInfo> list;
    public int err;
}
