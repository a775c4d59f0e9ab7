/*
 * Holds category tabs as OnlineFeiLeiLvInfo, plus a notice flag, title, value and share fields.
 */
package bean;

import java.util.List;

public class OnlineFeiLeiInfo {
    public int isTongZhi;
    public String title;
    public String value;
    // 要转发的参数
    public String shareId;
    public String shareImg;
    public String shareTitle;
    public String shareValue;

    public int err;
    public List<OnlineFeiLeiLvInfo> list;
}
