package bean;

import java.util.List;

/**
 * isTongZhi is an int flag, so compare it with 0 or 1.
 */
public class NewGoodsGuangGaoInfo
{
    //通知的布尔值  0 不是通知    1 是通知
    public int isTongZhi;
    //主轮播图
    public String img;
    // 跳转的URL
    public String url;
    //底端右侧的标题
    public String title;
    //右侧第一行数据
    public String value;

    //中间的轮播图
    public List<AdverstInfo> list;

    public int err;


}
