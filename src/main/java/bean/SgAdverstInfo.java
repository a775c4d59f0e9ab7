/*
 * Groups a list of SgTimeInfo entries with AdverstInfo entries.
 */
package bean;

import java.util.List;

public class SgAdverstInfo {
    public List<SgTimeInfo> list;//闪购时间
    public List<AdverstInfo> advImgs;//广告图
}
