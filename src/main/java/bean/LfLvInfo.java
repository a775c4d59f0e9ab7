/*
 * Describes one row: id, img, title, name, value and time strings plus an int flag.
 */
package bean;

public class LfLvInfo {

    public String id;
    public String img;
    public String title;
    public int flag;//0未领取，1已领取
    public String name;//5户号
    public String value;//价格
    public String time;
}
