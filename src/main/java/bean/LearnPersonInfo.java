/*
 * Holds one page of LearnInfo items plus background, value, headImg and name strings for the page.
 */
package bean;

import java.util.List;

public class LearnPersonInfo {

    public int page;
    public int allpage;
    public int err;
    public String background;
    public String value;
    public String headImg;
    public String name;
    public List<LearnInfo> list;


}
