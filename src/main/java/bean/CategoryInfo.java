/*
 * Groups three CategoryLvInfo lists, address, classes and price, under a String err.
 */
package bean;

import java.util.List;

public class CategoryInfo {

    public String err;
    public List<CategoryLvInfo> address;
    public List<CategoryLvInfo> classes;
    public List<CategoryLvInfo> price;
}
