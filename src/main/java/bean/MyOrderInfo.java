/*
 * Holds one page of MyOrderLvInfo orders; its success flag is a string.
 */
package bean;

import java.util.List;

public class MyOrderInfo {
    public int allpage;
    public String sucess;
    //页数
    public int page;
    public List<MyOrderLvInfo> list;
}
