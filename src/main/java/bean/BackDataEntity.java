/*
 * Holds a type string and a list of data strings, both non-null from the start.
 */
package bean;

import java.util.ArrayList;
import java.util.List;

//返回的数据
public class BackDataEntity {
    public String type = "";
    public List<String> datas = new ArrayList<>();
}
