/*
 * Titled entry with a value and a nested ShaiXuanLvInfo list, giving two levels.
 */
package bean;

import java.util.List;

public class ShaiXuanXiaoLvInfo {
    public String title;
    public String value;
    public List<ShaiXuanLvInfo> info;
}
