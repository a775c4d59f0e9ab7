/*
 * Combines share fields, profile text and counters with a paged VideoListLvInfo list. zanNum and
 * seeNum are doubles, while total and the num_ fields are strings.
 */
package bean;

import java.util.List;

public class VideoPersonInfo {
    public String shareId;//分享ID
    public String shareTitle;//分享标题
    public String shareValue;//分享简介
    public String shareImg;//分享图
    public String miniprogramPath;//小程序地址

    public String name;
    public String headImg;
    public double zanNum;
    public double seeNum;
    public String total;
    public String num_live;
    public String num_video;
    public List<VideoListLvInfo> list;
    public int page;
    public int allpage;
    public int err;
}
