package bean;

import java.io.Serializable;

public class SpLvInfo implements Serializable {
    public String id;//商品id
    /**
     * flag defaults to false, so unset rows count as other goods.
     */
    public boolean flag;// true为商品相关/false为其他商品
    public String img;//商品图
    public String name;// 商品名称
    public String phone;// 手机号
}
