/*
 * Holds one item's title, spelled tilte, its int counts and flags, and its video and share fields,
 * with a list of PlInfo entries. The ints start at 0 and the strings start null.
 */
package bean;

import java.util.List;

public class LearnHeadInfo {

    public String tilte;
    public String time;
    public int pingLunNum;
    public int zanNum;
    public int shouCangNum;
    public int isHtml;
    public int isZan;
    public int isShouCang;//1是收藏
    public String id;
    public String shareValue;
    public String videoImg;
    public String videoUrl;
    public String fabumid;
    public String sucess;//1可点击
    public String videoTime;//时长
    public String see;//十万以下text，十万以上万元
    public List<PlInfo> list;
}
