/*
 * Pairs a size string with an id string, with no behavior.
 */
package bean;

public class SizeInfo {
    public String size;
    public String id;
}
