/*
 * Holds one item's id, title, image, qiPai and xianGao as strings.
 */
package bean;

public class PmkLvInfo {
    public String id;
    public String title;
    public String img;
    public String qiPai;
    public String xianGao;
}
