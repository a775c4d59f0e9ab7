/*
 * Holds one page of SellListLvInfo entries with page counts.
 */
package bean;

import java.util.List;

public class SellListInfo
{
	public int err;
	//页数
	public int page;
	public int allpage;
	public List<SellListLvInfo> list;
}
