/*
 * Holds img, num and title strings for one row.
 */
package bean;

public class LeftGoodsLvInfo {

    public String img;
    public String num;
    public String title;
}
