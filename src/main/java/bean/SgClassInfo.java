package bean;

import java.io.Serializable;

public class SgClassInfo implements Serializable {
    public String title;//标题
    public String value;//详情
    /**
     * Headings and values share this type; only flag tells them apart.
     */
    public int flag;//1属性标题 2属性
}
