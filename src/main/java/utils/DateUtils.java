package utils;

/**
 * Date helper held by PmFragment. The fragment only creates it and calls nothing on it yet; the
 * date work it needs is in TimeUtil.
 */
public class DateUtils {
}
