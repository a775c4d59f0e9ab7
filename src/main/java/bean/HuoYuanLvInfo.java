/*
 * Describes one row with id, img, title, price strings and int status codes.
 */
package bean;

public class HuoYuanLvInfo {

    public String id;
    public String img;
    public String title;
    public String price;
    public String daili;
    public String new_backNum;
    public String duDao_shouYi;
    public String jieYuanTime;//是否不显示节源,1是不显示
    public int style;//下架3，已售完2，可售卖
    public int zhiDing;//1置顶，0不置顶
    public int isBiao;//1是标
    public int flag;//0货源批次号
	/**
	 * longFlag starts false and is the only boolean flag in the row.
	 */
	public boolean longFlag = false;
}
