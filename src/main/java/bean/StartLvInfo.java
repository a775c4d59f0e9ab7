package bean;

/**
 * Pairs an image with its target link; either may be null.
 */
public class StartLvInfo {
    public String url;//跳转连接
    public String img;//图片
}
