/*
 * Holds a single title string, which is null until assigned.
 */
package bean;

public class ItemInfo {

    public String title;
}
