/*
 * Plain holder of share text fields, a path, a code URL and an image list.
 */
package bean;

import java.util.List;

public class ShareEntity {
    public String shareTitle;
    public String shareValue;
    public String shareImg;
    public String shareId;
    public String miniprogramPath;
    public String qrCodeUrl;
    public List<String> imgs;
}
