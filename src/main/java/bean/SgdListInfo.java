/*
 * Plain record of four text fields plus an int shengYu code.
 */
package bean;

public class SgdListInfo {
    public String name;
    public String num;
    public String img;
    public String time;
    public int  shengYu;// 1不足5 2足
}
