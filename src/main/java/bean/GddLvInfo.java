/*
 * Holds one time and value pair together with its image strings.
 */
package bean;

import java.util.List;

public class GddLvInfo {


    public String time;
    public String value;
    public List<String> imgs;
}
