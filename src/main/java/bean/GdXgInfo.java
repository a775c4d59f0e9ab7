/*
 * Describes one row: id, img, title, money, shoucang and an int style.
 */
package bean;

public class GdXgInfo {


    public String id;
    public String img;
    public String title;
    public String money;
    public String shoucang;
    public int style;//下架3，已售完2，可售卖
}
