package bean;

/**
 * isCollect is a String while isZan and zan are ints; compare each with its own type.
 */
public class NewVideoLvInfo
{
    //用户昵称
    public String name;
    //文案
    public String title;
    //用户头像
    public String headImg;
    //视频封面图
    public String img;
    //html连接
    public String url;
    //MP4视频连接
    public String url_mp4;
    //视频id
    public String videoId;
    //用户id
    public String personId;
    public String miniprogramPath;
    //视频头部信息
    public String shareTitle;
    //视频链接
    public String shareImg;
    //视频内容
    public String shareValue;
    //货号
    public String shareId;

    //是否收藏0，收藏1，取消收藏
    public String isCollect;

     //是否点赞,0点赞，1取消
    public int isZan;
    //是否点赞,0未点赞
    public int zan;
    // 编辑  删除  的判断状态
    public boolean delFlag = false ;

}
