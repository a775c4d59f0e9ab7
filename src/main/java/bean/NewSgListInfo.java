/*
 * Holds one page of NewSgListLvInfo items plus share text, title and image, mini program path, QR
 * code, on-shelf category count, navigation title and carousel images.
 */
package bean;

import java.util.List;

public class NewSgListInfo
{
    public int err;
    public int allpage;
    public int page;
    public String miniprogramPath;
    public String qrCodeUrl;
    //要转发的文字
    public String shareValue;
    //要转发的标题
    public String shareTitle;
    //要转发的大图
    public String shareImg;
    public String shareId;

    // 上架的产品类别数量
    public int onShelfCount;
    //导航栏标题
    public String navTitle;
    public List<NewSgListLvInfo> list;
    // 轮播图图片集合
    public List<String> imgs;

}
