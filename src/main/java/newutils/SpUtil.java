package newutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed SharedPreferences in their own file, apart from utils.ShareUtils' file. Values keep their
 * type: String, Integer, Boolean, Float and Long are stored as such, anything else as its
 * toString().
 */
public class SpUtil {
    private static final String FILE_NAME = "sp_data";

    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else {
            // A null value removes the key, so a later read gets the default.
            editor.putString(key, data == null ? null : data.toString());
        }
        editor.apply();
    }

    /**
     * Reads key with the type of defValue and returns defValue when it is not stored. A value
     * stored with another type throws ClassCastException.
     */
    public static Object getSpData(Context context, String key, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        return sp.getString(key, (String) defValue);
    }
}
