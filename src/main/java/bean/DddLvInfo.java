/*
 * Holds a title with two more strings, first and second, for one row.
 */
package bean;

//成交额or订单量
//出单奖
public class DddLvInfo {
    public String title;
    public String first;
    public String second;
}
