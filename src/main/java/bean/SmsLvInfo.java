/*
 * Holds a title and its values text as one entry.
 */
package bean;

public class SmsLvInfo {
    public String title;
    public String values;
}
