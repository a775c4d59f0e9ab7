/*
 * Groups an int err, an int huiBiYuE, four int fee and threshold values and a list of
 * AddressLvInfo rows, all as public fields with no logic.
 */
package bean;

import java.util.List;

public class AddressInfo {

    public int err;
    public int huiBiYuE;
    public int defaultExpressFee;//		    默认邮费
    public int urgentExpressFee;//		    加急邮费
    public int specialAreaExpressFee;//			发中西部加急后的价格
    public int expressMinMoney;//		最低价格超出邮寄
    public List<AddressLvInfo> list;
}
