/*
 * Wraps an int err and a list of JfLvInfo rows, with no paging.
 */
package bean;

import java.util.List;

public class JfInfo {

    public int err;
    public List<JfLvInfo> list;
}
