/*
 * Wraps a String err with a plain list of strings.
 */
package bean;

import java.util.List;

//热词标签
public class HotTagInfo {

    public String err;
    public List<String> list;
}
