/*
 * Holds a String err code and a list of SmsLvInfo entries.
 */
package bean;

import java.util.List;

public class SmsInfo {
    public String err;
    public List<SmsLvInfo> list;
}
