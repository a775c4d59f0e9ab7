/*
 * Holds title, img and value strings for one row.
 */
package bean;

public class LeiXingInfo {

    public String title;
    public String img;
    public String value;
}
