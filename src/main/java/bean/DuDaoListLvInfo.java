/*
 * Describes one row as eight public strings, among them uid, name, head, level and phone.
 */
package bean;

public class DuDaoListLvInfo {


    public String uid;
    public String name;
    public String beiZhu;
    public String head;
    public String chengHao;
    public String level;
    public String jieShao;
    public String phone;
}
