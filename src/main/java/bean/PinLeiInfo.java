/*
 * Holds a category title and value with a list of LeiXingInfo entries.
 */
package bean;

import java.util.List;

public class PinLeiInfo {
    /*
      "title": "烟（10）",
      "value": "5",
     */
    public String title;
    public String value;
    public List<LeiXingInfo> list;
}
