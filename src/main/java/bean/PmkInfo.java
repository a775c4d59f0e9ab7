/*
 * Holds one page of PmkLvInfo items plus an int count, num.
 */
package bean;

import java.util.List;

public class PmkInfo {
    /*"page": 1,
	"allpage": 1,
	"num": 3,
     */
    public int err;
    public int page;
    public int allpage;
    public int num;
    public List<PmkLvInfo> list;
}
