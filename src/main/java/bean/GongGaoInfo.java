package bean;

import java.io.Serializable;

//推广图
public class GongGaoInfo implements Serializable {

    /**
     * err : 0
     * ggid : 1
     * tag : 1
     * imgUrl : images/3cc1d5f9752a46deb2c19b79d74f2d60/180320170723992049140.png
     */

    public String err;//为0，就有图片且显示弹框
    /**
     * err is a String; "0" means an image is present and the dialog shows.
     */
    public String ggid;
    public String title;//标题
    public String androidUrl;//网址
    /**
     * Jump target: 1 local, 2 network.
     */
    public int tag;//跳转可以选择的标识 1：本地，2网络
    public String imgUrl;//图片链接
    public String xiangQing;//内容
    public String button1;//跳转按钮
    public String button2;//垂管按钮
}
