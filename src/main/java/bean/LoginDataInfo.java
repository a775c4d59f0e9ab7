/*
 * Holds average daily online hours and login time, each with a display string.
 */
package bean;

public class LoginDataInfo {
    //平均每天在线小时数
    public int shiChang;
    public String shiChang_show;
    //平均每天登入时间戳
    public String time;
    public String time_show;
}
