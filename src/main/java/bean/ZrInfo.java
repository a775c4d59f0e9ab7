/*
 * Pairs an int err code with a list of PmkLvInfo entries.
 */
package bean;

import java.util.List;

public class ZrInfo {
   public int err;
   public List<PmkLvInfo> list;
}
