/*
 * Serializable record of an int err code and ten text fields; values that look numeric, such as
 * total and kuCun, stay strings.
 */
package bean;

import java.io.Serializable;

public class TiHuoInfo implements Serializable {

    public int err;
    public String orderId;
    public String huoHao;
    public String title;
    public String time;
    public String total;
    public String num;
    public String style;
    public String name;
    public String kuCun;
    public String phone;// 手机号码
}
