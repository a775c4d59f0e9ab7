/*
 * Holds one page of GfLvInfo rows; its page-total counter is named allpae, so code must use that
 * exact name.
 */
package bean;

import java.util.List;

//供货商界面
public class GfInfo {

    public int allpae;
    public int page;
    public int err;
    public List<GfLvInfo> list;
}
