/*
 * Holds state, title, time, value and images, then a list of GddLvInfo rows that repeat the time,
 * value and images shape.
 */
package bean;

import java.util.List;

/**
 * 供单底部
 */

public class GddInfo {

    public int err;
    public int state;
    public String title;
    public String time;
    public String value;
    public List<String> imgs;
    public List<GddLvInfo> list;
}
