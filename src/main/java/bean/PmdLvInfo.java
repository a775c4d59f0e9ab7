/*
 * Holds one participant entry: icon, name and participation time.
 */
package bean;

public class PmdLvInfo {
    public String userIcon;
    public String canPaiTime;
    public String userName;
}
