/*
 * Holds a user's login record: name, avatar, queried date range, login time and area, VIP name,
 * and lists of purchases, follows, hour labels, LoginDataInfo stats and LoginFangWenInfo visits.
 */
package bean;

import java.util.List;

public class LoginJiLuInfo {
    public int err;
    public String name;
    public String headImg;
    //获取查询的日期范围
    public String date;
    public String loginTime;
    public String loginArea;
    public String search;
    /** vip等级 */
    public String vipName;

    public List<String> gouMai;
    public List<String> guangZhu;
    //0:00和0.1:00和02:00和023:00等等
    public List<String> times;

    public List<LoginDataInfo> data;
    //产品访问  从哪里进入产品预览
    public List<LoginFangWenInfo> fangWen;





}
