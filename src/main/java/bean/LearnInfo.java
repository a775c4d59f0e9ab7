package bean;

import java.io.Serializable;
import java.util.List;

/**
 * Describes one Serializable item with text, int counts and flags, video and share fields, an
 * image list and a PlInfo list. LearnLvInfo and LearnPersonInfo both hold lists of it.
 */
public class LearnInfo implements Serializable {

    public int err;
    public String headImg;//只有地友有该图片
    public String name;
    public String tilte;
    public String time;
    public int pingLunNum;
    public int zanNum;
    public int shouCangNum;
    public int isHtml;
    public int isZan;
    public int isShouCang;//1是收藏
    public String id;
    public String value;
    public String style;//1：网页，2：视频，无则图片
    public String isVideo;//1：网页，2：视频，无则图片
    public String shareValue;
    public String videoImg;
    public String videoUrl;
    public String videoTime;//时长
    public String see;//十万以下text，十万以上万元
    public String fabumid;
    public List<String> imgList;
    public List<PlInfo> list;
    /**
     * choose, allFlag and pingLunflag are primitive booleans that start false, so the explicit
     * false initializers change nothing.
     */
    public boolean choose;
    public boolean allFlag = false;
    public boolean pingLunflag = false;
}
