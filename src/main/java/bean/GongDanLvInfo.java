/*
 * Describes one row: id, title, time and an int state.
 */
package bean;

public class GongDanLvInfo {

    public String id;
    public String title;
    public String time;
    public int state;
}
