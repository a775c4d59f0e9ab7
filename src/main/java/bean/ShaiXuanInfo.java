/*
 * Groups two ShaiXuanLvInfo lists and one ShaiXuanXiaoLvInfo list with err.
 */
package bean;

import java.util.List;

public class ShaiXuanInfo {
    public int err;
    public List<ShaiXuanLvInfo> pinLei;//货源筛选
    public List<ShaiXuanLvInfo> pinPai;//品牌筛选
    public List<ShaiXuanXiaoLvInfo> info;//款式筛选
}
