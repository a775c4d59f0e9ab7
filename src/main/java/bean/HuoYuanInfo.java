/*
 * Holds one page of HuoYuanLvInfo rows with left and right image and link pairs, several text
 * strings, int counters and a HyTuiJianInfo list.
 */
package bean;

import java.util.List;

public class HuoYuanInfo {

    public int err;
    public String title;
    public String value;
    public String rightLink;
    public String rightImg;
    public String leftImg;
    public String leftLink;
    public String scrollText;
    public String searchText;
    public String newNumText;
    public String pinLei;
    public int num;
    public int page;
    public int allpage;
    public int newNum;//0不跳转，否则客看一下，新特供界面新商品数量
    public int isTongZhi;//1通知，其他不显示
    public List<HuoYuanLvInfo> list;
    public List<HyTuiJianInfo> tuiJian;
}
