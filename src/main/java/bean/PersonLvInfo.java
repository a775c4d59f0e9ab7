/*
 * Holds one personal-center advert: a number, a text image and a target URL.
 */
package bean;

public class PersonLvInfo {
    public int num;
     //文字图片
    public String img;
    //图片跳转路径
    public String url;
}
