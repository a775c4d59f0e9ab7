/*
 * Pairs a title string with a value string; both start null.
 */
package bean;

public class KfqLvInfo {

    public String title;
    public String value;
}
