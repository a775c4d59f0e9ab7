/*
 * Holds an error code and a list of PercentLvInfo entries.
 */
package bean;

import java.util.List;

public class PercentInfo {
    public int err;
    public List<PercentLvInfo> list;
}
