package utils;

/**
 * RECREATED marks the first change after DESTROYED, and CHANGED the first change after CREATED.
 */
public enum SurfaceStatus {
    UNINITED, // 未初始化
    CREATED, // 刚刚创建未被改变
    CHANGED, // 创建后第一次被改变
    DESTROYED, // 刚刚被销毁
    RECREATED // 销毁后第一次被改变
}
