/*
 * Describes one Serializable row with id, title, img, price, daili, total, size and an int style.
 */
package bean;

import java.io.Serializable;

//购买页面
public class HyDialogInfo implements Serializable {


    public String id;
    public String title;
    public String img;
    public String price;
    public String daili;
    public String total;
    public int style;//下架3，已售完2，可售卖
    public String size;
}
