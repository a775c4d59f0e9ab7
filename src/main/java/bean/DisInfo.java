/*
 * Holds an int err, three strings V4, V5 and V6, and two doubles, high and low.
 */
package bean;

public class DisInfo {

    public int err;
    public String V4;
    public String V5;
    public String V6;
    public double high;
    public double low;
}
