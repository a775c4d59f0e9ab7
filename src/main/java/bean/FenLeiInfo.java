/*
 * Holds a list of PinLeiInfo with searchTxt, a newNum string and a separate int num.
 */
package bean;

import java.util.List;

public class FenLeiInfo {


    public int err;
    public String searchTxt;
    public String newNum;
    public int num;
    public List<PinLeiInfo> list;
}
