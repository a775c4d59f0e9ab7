/*
 * Describes one product row as seven strings plus an int productStatus.
 */
package bean;

public class FindLvInfo {

    public String productName;
    public String huiBi;
    public String productImgUrl;
    public String canYuCount;
    public String yuanJia;
    public String qiJia;
    public String productId;
    public int productStatus;

}
