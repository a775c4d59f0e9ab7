package bean;

import java.io.Serializable;

/**
 * Serializable, so renaming or retyping a field changes its serialized form.
 */
public class SetMainLvInfo implements Serializable {
    public int bianhao;//标题编号
    public String title;//标题
    public int num;//条数
    public boolean flag;//是否有小红点 true 有
}
