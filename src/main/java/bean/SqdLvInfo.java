package bean;

import java.util.List;

/**
 * imgs is null until assigned, so check it before iterating.
 */
public class SqdLvInfo {
    public String str;//买家信息
    public String jiLu;//授权记录
    public List<String> imgs;//图片
}
