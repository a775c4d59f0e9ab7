package newutils;

import java.util.regex.Pattern;

public class AttesUtil {
    /**
     * Mainland China mobile number: 11 digits, a 1 and then 3 to 9, e.g. 13812345678.
     */
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isChinaPhoneLegal(String str) {
        return CHINA_PHONE.matcher(str).matches();
    }
}
