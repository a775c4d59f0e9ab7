/*
 * Holds the touch coordinates of a swipe and whether it was vertical.
 */
package bean;

public class LoginDisInfo {
    // 记录滑动触摸点的坐标
    public float startX = 0;
    public float startY = 0;
    public float endX;
    public float endY;
    public float x;
    // 记录是否是竖着滑动
    public boolean flag = false;

}
