/*
 * Describes one Serializable row of goods strings, its own int err, and a flag that starts false.
 */
package bean;

import java.io.Serializable;

public class GmLvInfo implements Serializable {


    public String goodsId;
    public String huoHao;
    public String num;
    public int err;
    public String chanPin;
    public String shengYu;//剩余数量
    public boolean flag = false;
}
