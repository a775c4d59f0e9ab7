/*
 * Holds one page of DuDaoListLvInfo rows with a title, an isUpgradeAgent string and an err.
 */
package bean;

import java.util.List;

public class DuDaoListInfo {


    public int allpage;
    public int page;
    public int err;
    public String isUpgradeAgent;
    public String title;//第1 / 第2/第3
    public List<DuDaoListLvInfo> list;
}
