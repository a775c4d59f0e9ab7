/*
 * Holds head, name, level and two titles, three title and value pairs for left, center and right,
 * a time string and a list of DddLvInfo rows.
 */
package bean;

import java.util.List;

public class DuDaoDetailsInfo {
    public int err;
    public String head;
    public String name;
    public String level;
    public String title;
    public String title2;
    public String leftTitle;
    public String leftValue;
    public String centerTitle;
    public String centerValue;
    public String rightTitle;
    public String rightValue;
    public String time;//待生效，结算中，可提现，申请中
    public List<DddLvInfo> list;
}
