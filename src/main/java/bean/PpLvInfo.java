/*
 * Holds one group's image and name with a list of LoginInfo users.
 */
package bean;

import java.util.List;

public class PpLvInfo {
    public String img;
    public String name;
    public List<LoginInfo> list;
}
