/*
 * Holds an error code and a list of PlInfo entries.
 */
package bean;

import java.util.List;

public class PlLvInfo {
    public int  err;
    public List<PlInfo> list;
}
