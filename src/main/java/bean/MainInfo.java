/*
 * Holds the data for a main screen: nickname and avatar, an invitation rule text, four icon, title
 * and detail blocks, colors split into channels, association user info, message strings and a list
 * of MainLvInfo items.
 */
package bean;

import java.util.List;

public class MainInfo {
    public String err;

    /**
     * 表示客户昵称或者 接待客服昵称
     */
    public String new_name;
    /**
     * 底端头像图片(接待客服或者  自己的用户图像)
     */
    public String new_headImg;

    /**
     * 多功能图片
     */
    public String new_img;
    /**
     * new_layout == 1 表示有滑块 规则不封装
     * new_layout == 2
     *
     * @param new_layout
     */
    public int new_layout;
    /**
     * 显示的邀林规则
     */
    public String new_value;
    public int new_num;
    public String userMainBackImg;
    public String laBaIcon;
    /**
     * The four blocks follow one pattern: an icon, a title and details for each index from one to
     * four.
     */
    public String iconOne;
    public String oneTitle;
    public String oneDetails;
    public String iconTwo;
    public String twoTitle;
    public String twoDetails;
    public String iconThree;
    public String threeTitle;
    public String threeDetails;
    public String iconFour;
    public String fourTitle;
    public String fourDetails;
    public String myCenterIcon;

    /**
     * The selected item color is split into int red, green and blue parts plus a double alpha,
     * which must be combined before use.
     */
    public int selectItemBackR;
    public int selectItemBackG;
    public int selectItemBackB;
    public double selectItemBackA;

    /**
     * Title and detail text colors each come as three separate int channels with no alpha part.
     */
    public int titleFontColorR;
    public int titleFontColorG;
    public int titleFontColorB;
    public int detailFontColorR;
    public int detailFontColorG;
    public int detailFontColorB;
    public String xieHuiName;
    public String xieHuiUserIcon;
    public String xieHuiUserIntro;
    public String xieHuiUserName;
    public String bottomImg;
    public List<String> msgs;
    public List<MainLvInfo> list;
    public List<String> str;

    //会长的权限
    public String isKFShouQuan;
}
