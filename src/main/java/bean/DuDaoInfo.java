/*
 * Holds head, name, levelNum with its level text, three left, center and right title and value
 * pairs, a string list and a list of DddLvInfo rows.
 */
package bean;

import java.util.List;

public class DuDaoInfo {

    public int err;
    public String head;
    public String name;
    public int levelNum;
    public String level;
    public String leftTitle;
    public String leftValue;
    public String centerTitle;
    public String centerValue;
    public String rightTitle;
    public String rightValue;
    public String date;//更新时间
    public String title;//公司
    public List<String> str;
    public List<DddLvInfo> list;
    public int isGuanLian;//是否关联(0关联,1未关联)
    public int isDuDao;//是否显示(1显示,0不显示)
    /**
     * btnName is a String even though its comment lists numeric codes, so callers compare it with
     * text such as "0" rather than with ints.
     */
    public String btnName;//审核状态     ： 0申请中，1通过，2拒绝，3显示按钮，4隐藏按钮
    public String tiShi;//关联和申请提示
}
