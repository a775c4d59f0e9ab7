/*
 * Holds a notice flag and the list of advertisement images.
 */
package bean;

import java.util.List;

public class NewSgAdvInfo {
    public int err;
    public int isTongZhi;
    public List<AdverstInfo> advImgs;
}
