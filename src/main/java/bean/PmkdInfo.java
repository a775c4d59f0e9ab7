/*
 * Holds an item's detail: name, info, prices, huiBiCount, isVideo and isHtml flags with a video
 * URL and cover, images and a SgClassInfo list.
 */
package bean;

import java.util.List;

public class PmkdInfo {
    public int err;
    public String productName;
    public String productInfo;
    public String qiJia;
    public String xianJia;
    public String huiBiCount;
    public int isVideo;
    public int isHtml;
    public String productVideo;
    public String productVideoImg;

    public String id;
    public List<String> imgs;
    public List<SgClassInfo> l;
}
