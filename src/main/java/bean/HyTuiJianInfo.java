/*
 * Pairs an image string with a tuiJianId string.
 */
package bean;

public class HyTuiJianInfo {

    public String img;//左右两侧图片的url地址
    public String tuiJianId;//推荐链接id
}
