package bean;

import java.util.List;

public class VideoListInfo {
    /**
     * Starts at 0, which means success, so an unset result reads as success.
     */
    public int err = 0;//0成功 1其他错误
    public int page;//当前页码
    public int allpage;//总页码
    public int onShelfCount;//当前上架视频
    public List<VideoListLvInfo> list;


    public String shareId;//分享ID
    public String shareTitle;//分享标题
    public String shareValue;//分享简介
    public String shareImg;//分享图
    public String miniprogramPath;//小程序地址
    public String navIconUrl;
}
