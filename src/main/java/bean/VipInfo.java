package bean;

import java.util.List;

/**
 *     vip升级返利 接口
 */

public class VipInfo {

    public List<VipLvInfo> list;
    public int err;
    /**
     * Despite the "is" prefix, both isSetDaiLi fields are Strings holding counts, not flags.
     */
    public String isSetDaiLi;//现在可分配的矿石数
    public String isSetDaiLi_new;//现在可分配的矿石数
    public int page;//当前页码
    public int allpage;//总页数
    public String minDiscount;// 矿石
    public String maxDiscount;
    public String shengYuSet;//剩余矿石数
    public String yiJingSet;//已经可分配矿石数

}
