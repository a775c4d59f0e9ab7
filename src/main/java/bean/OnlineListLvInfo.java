/*
 * Holds one room entry: ids, title, video, image, host name and avatar, room id, state, counts,
 * share fields, start time and a favourite flag; it is serializable.
 */
package bean;

import java.io.Serializable;

public class OnlineListLvInfo implements Serializable {
    public String id;
    public String huiFangId;
    public String title;
    public String videoUrl;
    public String img;
    public String name;
    public String headImg;
    public int duanKou;
    public String roomId;
    public int state;
    //地址
    public String address;
    /**
     * onlineNum, seeNum and addNum are strings, so they need parsing before any sum.
     */
    public String onlineNum;
    public String seeNum;
    public String addNum;
    public String shareId;
    public String shareTitle;
    public String shareImg;
    public String shareValue;
    // 首页左上角显示的时间
    public String startTime;
    //是否收藏
    public int isShouCang;

    // 删除的布尔值
    public boolean chooseFlag = false;

}
