/*
 * Describes one entry with id, title, images, name, seeNum, address, roomId and videoUrl, the ints
 * state and duanKou, and huiFangId and share strings.
 */
package bean;

public class FragLiveLvInfo {


    public String id;
    public String title;
    public String img;
    public String headImg;
    public String name;
    public String seeNum;
    public String address;
    public String roomId;
    public String videoUrl;
    public int state;
    public int duanKou;
    public String huiFangId;
    public String shareImg;
    public String shareTitle;
    public String shareValue;
    public String shareId;
    public String addNum;
    /**
     * Each row has its own miniprogramPath besides the one in FragLiveInfo, so the two values can
     * differ.
     */
    public String miniprogramPath;

}
