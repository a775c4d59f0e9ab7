/*
 * Holds advert images, a notice flag, a title, a bottom value and a PmTimeInfo list.
 */
package bean;

import java.util.List;

public class PmAdverstInfo {
    //图片集
    public List<AdverstInfo> adverst;

    public int isTongZhi;
    public String title;
    //底部数值
    public String value;
    public List<PmTimeInfo> list;

}
