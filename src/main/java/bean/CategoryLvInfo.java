/*
 * Describes one entry: id, name, flag, kind, quJian, a nested SizeInfo list and three ...Num
 * strings.
 */
package bean;

import java.util.List;

public class CategoryLvInfo {
    public String flag;
    public String id;
    public String name;
    public String quJian;
    public List<SizeInfo> sizes;
    public String kind;
    public String classesNum;
    public String addressNum;
    public String priceNum;
}
