/*
 * Describes one row as eight public strings, including id, time, date, title and price.
 */
package bean;

public class DdGuanLianLvInfo {

    public String id;
    public String time;
    public String date;
    public String title;
    public String quit;
    public String price;
    public String shuLiang;
    public String orderFrom;
}
