/*
 * Pairs an img string with an imgUrl string; both start null.
 */
package bean;

public class AdverstInfo {

    public String img;
    public String imgUrl;
}
