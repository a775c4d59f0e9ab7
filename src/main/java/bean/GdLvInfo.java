/*
 * Describes one Serializable row with id, title, total, three price strings, img, size and an int
 * style.
 */
package bean;

import java.io.Serializable;

public class GdLvInfo implements Serializable {

    public String id;
    public String title;
    public String total;
    public String new_price;
    public String new_superPrice;
    public String new_backNum;
    public int style;//1：正常；2售完；3下架
    public String img;
    public String size;
}
