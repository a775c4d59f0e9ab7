/*
 * Serializable pair of an int isShouQuan value and a title text.
 */
package bean;

import java.io.Serializable;

public class ShouQuanInfo implements Serializable {
    public int isShouQuan;//是否需要授权
    public String title;//文字
}
