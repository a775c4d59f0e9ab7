/*
 * Describes one row: price, start, end, title and value strings plus int state and level.
 */
package bean;

public class JfLvInfo {

    public String price;
    public String start;
    public String end;
    public int state;
    public int level;
    public String title;
    public String value;
}
