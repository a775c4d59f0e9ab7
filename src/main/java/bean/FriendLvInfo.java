/*
 * Describes one row as seven strings: id, headImg, level, beiZhuName, phone, endTime and name.
 */
package bean;

public class FriendLvInfo {

    public String id;
    public String headImg;
    public String level;
    public String beiZhuName;
    public String phone;
    public String endTime;
    public String name;
}
