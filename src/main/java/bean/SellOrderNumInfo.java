/*
 * Carries an int err code plus two counts held as strings.
 */
package bean;

public class SellOrderNumInfo {
    public int err;
    public String num_ck;
    public String num_th;
}
