/*
 * Wraps an int err and a list of KfqLvInfo title and value rows.
 */
package bean;

import java.util.List;

public class KfqInfo {

    public int err;
    public List<KfqLvInfo> list;
}
