/*
 * Pairs an int err code with a list of SetMainLvInfo entries.
 */
package bean;

import java.util.List;

public class SetMainInfo {
    public int err;
    public List<SetMainLvInfo> list;
}
