/*
 * Holds one page of RecordLvInfo records with page counts.
 */
package bean;

import java.util.List;

public class RecordInfo {
    /*
    "page": 1,
	"allpage": 5
     */
    public int err;
    //页数
    public int page;
    public int allpage;
    public List<RecordLvInfo> list;
}
