/*
 * Describes one Serializable row of time, num, style, order, phone, total, goods and name fields,
 * plus an int state and a flag that starts false.
 */
package bean;

import java.io.Serializable;

public class ConfigLvInfo implements Serializable {

    public String time;
    public String num;
    public String style;
    public String orderId;
    public String phone;
    public String total;
    public int state;//供货状态
    public String goodsId;
    public String goodsName;
    public String name;
    public boolean flag = false;
}
