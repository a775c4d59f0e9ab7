/*
 * Holds one page of PiFaLvInfo wholesaler entries with page counts.
 */
package bean;

import java.util.List;

public class PiFaInfo {
    /*
     *  "page": 1,
	"allpage": 1,
     */
    public int err;
    public int page;
    public int allpage;
    public List<PiFaLvInfo> list;

}
