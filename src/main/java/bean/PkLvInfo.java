/*
 * Holds one ranked item: rank, id, title, item code and stock; it is serializable.
 */
package bean;

import java.io.Serializable;

public class PkLvInfo implements Serializable {
    //排位
  public String num;
    public String id;
    public String title;
    //货号
    public String huoHao;
    //库存
    public String kc;
}
