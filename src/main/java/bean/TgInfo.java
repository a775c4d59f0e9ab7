package bean;

import java.util.List;

public class TgInfo {
    /**
     * 0 means failure here, so an unset value reads as failure, not success.
     */
    public int err;//操作结果码  0 失败  1为成功 -1 为该账号已经参加了活动
    public int onShelfCount;//上架总数
    public int page;
    public int allpage;
    public List<String> imgs;//导航图片
    public String title;//导航标题
    public String value;//导航副标题
    public String navTitle;//导航条标题
    public List<TgLvInfo> list;//拼团列表
    public int isTongZhi;//1发过通知了 0没有
    public String shareId;//分享ID
    public String shareTitle;//分享标题
    public String shareValue;//分享简介
    public String shareImg;//分享图
    public String miniprogramPath;//分享小程序路径
    public String qrCodeUrl;//分享小程序二维码
}
