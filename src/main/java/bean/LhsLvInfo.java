package bean;

public class LhsLvInfo {

    public String id;
    public String img;
    public String name;
    public String title;
    public String headImg;
    /**
     * 0 not applied, 1 approved, 2 rejected, 3 applied.
     */
    public int state;//0未申请 1已通过 2未通过 3已申请
}
