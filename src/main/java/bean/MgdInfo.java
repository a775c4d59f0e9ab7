/*
 * Holds the detail of one goods item: prices and sales, cover, video, shelf and review times,
 * rejection reason, images and nested category lists; it is serializable.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class MgdInfo implements Serializable
{

    /**
     * 文件来源，=1表示，直播上传的，从0开始
     */
    public String from;
    public String keJianId;
    /**
     * 标题
     */
    public String title;
    /**
     * 原价
     */
    public String price;
    public String num_shouChu;
    public String total;
    public String coverImg;
    public String startTime;
    public String endTime;
    public String videoUrl;
    public String officalPrice;

    // 小组件的状态
    public String value;
    // 上下架
    public String shangJiaTime;
    public String xiaJiaTime;
    public String chuangJianTime;
    /**
     * 审核时间 来源: 审核中
     */
    public String shenHeTime;

    public String reason;
    public String categoryValue;

    public List<String> imgs;

    /**
     * Each category is itself a list of strings, so this field is a list of lists.
     */
    public List<List<String>> category;

    public int state;
    public int err;
}
