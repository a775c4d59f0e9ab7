/*
 * Describes one row with id, title, price and img strings and four int fields.
 */
package bean;

public class LiveGoodsLvInfo {

    public String id;
    public String title;
    public String price;
    public String img;
    public int isYiJieYuan;
    public int isAdd;
    public int num;
    public int from;//若等于1是往期商品列表
}
