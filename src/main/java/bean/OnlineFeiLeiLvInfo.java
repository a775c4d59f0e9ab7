/*
 * Holds one category tab title and value, with a flag that starts false.
 */
package bean;

public class OnlineFeiLeiLvInfo {
    public String title;
    public String value;
    public boolean flag = false;
}
