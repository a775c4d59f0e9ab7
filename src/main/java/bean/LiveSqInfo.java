package bean;

//直播的授权
public class LiveSqInfo {

    /**
     * 直播授权录播申请信息
     */

    public String url;
    /**
     * 数据拼接
     */
    public String value;
    // 分享
    public String shareId;
    public String shareValue;
    public String shareTitle;
    public String shareImg;
    // 跳小程序
    public String miniprogramPath;
    /**
     * err is an int here, while MainInfo and MpInfo declare err as a String.
     */
    public int err;
    //默认是0 1是跳小程序
    public int state;
    //跑马灯信息
    public String ping;
    //跑马灯的时间
    public String time;
    //判断是直播间 还是录播间 0是直播间 1是录播间
    public int duanKou;
    //直播间的Id
    public String address;
}
