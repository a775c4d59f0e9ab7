/*
 * Describes one row with id, time and time_js, date, title, quit, shuLiang, orderFrom, an int
 * state and four price strings.
 */
package bean;

public class DdoLvInfo {

    public String id;
    public String time;
    public String time_js;
    public String date;
    public String title;
    public String quit;
    public String shuLiang;
    public String orderFrom;
    public int state;	//订单状态
    public String dudao_price;	//督导提成
    public String duDaoFenCheng;	//督导分成
    public String orderNum;	//订单总价
    public String ord_price;
}
