/*
 * Holds one product of an activity; the purchase count num starts at 1.
 */
package bean;

public class NsdLvInfo
{
    public String title;
    public String img;
    public String price;
    public String backNum;
    //购物数量
    public int num=1;
    //已售量
    public int yiShouLiang;
    //库存量
    public int kuCunLiang;
    //产品id
    public String id;
}
