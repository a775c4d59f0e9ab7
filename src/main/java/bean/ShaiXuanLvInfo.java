package bean;

public class ShaiXuanLvInfo {
    public String title;//标题
    public String value;//值
    /**
     * flag defaults to 0, so new items start unselected.
     */
    public int flag;//0正常羡慕 1被选中
}
