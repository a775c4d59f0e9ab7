/*
 * Wraps an int err and a list of KflLvInfo rows.
 */
package bean;

import java.util.List;

public class KflInfo {

    public int err;
    public List<KflLvInfo> list;
}
