/*
 * Holds one page of PmProductInfo products with page counts.
 */
package bean;

import java.util.List;

public class PmInfo {
    public int page;
    public int allpage;
    public List<PmProductInfo> list;
}
