/*
 * Holds the detail of one activity: title, image, start and end times, start, unit and target
 * prices, product list, share fields, state, QR code and media URLs.
 */
package bean;

import java.util.List;

public class NewSgDetailsInfo
{

    public String title;
    public String img;
    public String kaiChangTime;
    public String endTime;
    // 人数
    public String person;
    public String price_qiShi;
    public String price_renChou;
    public String price_muBiao;
    public List<NsdLvInfo> list;
    public int err;
    public String miniprogramPath;
    public String shareId;
    public String shareValue;
    public String shareTitle;
    public String shareImg;
    public int state;
    //活动二维码
    public String qrCodeUrl;
    //素材库视频
    public String videoUrl;
    // 介绍素材库的富文本
    public String valueUrl;
    public List<String> shareImgs;

}
