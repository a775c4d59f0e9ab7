/*
 * Describes one row with id, headImg, name, title, price, img and two int status codes.
 */
package bean;

public class GfLvInfo {

    public String id;
    public String headImg;
    public String name;
    public String title;
    public String price;
    public String img;
    public int isOnLine;//值等于1商家在线 ，等于0没在线
    public int isXiaJia;//值等于0未开通，1通过，2拒绝，3申请中


}
