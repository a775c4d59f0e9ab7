/*
 * Holds one pair of display strings, str and val.
 */
package bean;

public class RdStrInfo {
    public String str;
    public String val;
}
