package bean;

import java.io.Serializable;

/**
 * Serializable row; chooseFlag is absent from the sample JSON and stays false until set.
 */
public class MgLvInfo implements Serializable{
    /*
      "goodsId": "商品ID",
    "img": "图片",
    "title": "标题",
    "price": "价格",
    "total": "库存",
    "num_shouChu": "已售",
    "state": 1,
    "from": "修改状态来源，编辑 : 0,取消审核 : 1、撤回: 2
     */
    public boolean chooseFlag;
    public String goodsId;
    public String img;
    public String title;
    public String price;
    public String total;
    public String num_shouChu;
    public int state;
    public String from;
}
