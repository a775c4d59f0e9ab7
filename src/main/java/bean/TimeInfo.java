package bean;

public class TimeInfo {

    public String date;// 时间
    /**
     * The timestamp is held as a String; parse it before any arithmetic.
     */
    public String time;//时间戳
}
