/*
 * Serializable entry whose ShouQuanInfo element type is also Serializable, so it can serialize
 * whole.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class SqLvInfo implements Serializable {
    public List<ShouQuanInfo> list;
    public String id;//ID
    public String img;//商品图
    public String name;//商品名称
    public String phone;//手机号
}
