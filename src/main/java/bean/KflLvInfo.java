/*
 * Holds head, name and kf_id strings for one row.
 */
package bean;

public class KflLvInfo {

    public String head;
    public String name;
    public String kf_id;
}
