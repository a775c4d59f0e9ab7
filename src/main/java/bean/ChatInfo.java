/*
 * Holds an int err, three keFu-prefixed strings and isKFShouQuan, which starts at 1.
 */
package bean;

public class ChatInfo {

    public int isKFShouQuan = 1;//1没授权， 0授权
    public int err;
    public String keFuWeiXin;
    public String keFuTel;
    public String keFuErWeiMa;
}
