/*
 * Holds one MainInfo list entry: a number and an image.
 */
package bean;

public class MainLvInfo {
    public int num;
    public String img;
}
