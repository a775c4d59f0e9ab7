package bean;

/**
 * All fields are Strings, so visit counts arrive as text, not numbers.
 */
public class LoginFangWenInfo {
    // 产品预览页 等其他页面来源
    public String fangWen_from;
    // 访问次数
    public String fangWen;
    // 最近一个月的第一天
    public String time;
    public String month;
}
