/*
 * Holds an err code, an int num and StoreLvInfo entries.
 */
package bean;

import java.util.List;

public class StoreInfo {
    public int err;
    public int num;//拜访个数
    public List<StoreLvInfo> list;
}
