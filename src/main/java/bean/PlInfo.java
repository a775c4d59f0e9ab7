/*
 * Holds one entry with head image, name, time, value and a string huiFu flag; it is serializable.
 */
package bean;

import java.io.Serializable;

public class PlInfo implements Serializable {
    public String head;
    public String name;
    public String time;
    public String value;
    //是0 正常的路线  还是1 备注
    public String huiFu;
}
