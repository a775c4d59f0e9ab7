/*
 * Wraps a String err and a list of LeftGoodsLvInfo rows.
 */
package bean;

import java.util.List;

//左侧标题
public class LeftGoodsInfo {

    public String err;
    public List<LeftGoodsLvInfo> list;
}
