/*
 * Holds one person entry: image, id, phone, name and a string number.
 */
package bean;

public class PercentLvInfo {
    public String img;
    public String id;
    public String phone;
    public String name;
    public String num;
}
