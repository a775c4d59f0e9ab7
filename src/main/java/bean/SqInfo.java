/*
 * Holds a list of SqLvInfo entries alongside an int err code.
 */
package bean;

import java.util.List;

public class SqInfo {
    public List<SqLvInfo> list;
    public int err;
}
