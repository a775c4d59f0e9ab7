/*
 * Stores, reads and wipes string values in one private SharedPreferences file named by the name
 * field. Each call reopens that file through MyApplication.getAppContext(), so every ShareUtils
 * instance reads and writes the same stored data.
 */
package utils;

import activity.MyApplication;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareUtils {
    private String name="xyh";
    private Context ctx;
    public ShareUtils(Context ctx){
        this.ctx=ctx;
    }
    /**
     * commit() saves synchronously before returning, so a readXML right after sees the new value;
     * passing a null value removes the key.
     */
    public void writeXML(String key,String value){
        //创建一个sharedPreferences对象
        SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        //创建一个editor对象
        SharedPreferences.Editor editor = preferences.edit();
        //调用putString
        editor.putString(key, value);
        //提交
        editor.commit();
    }
    /**
     * Returns the empty string for a key never written or wiped by ClearXml, so a stored "" looks
     * the same as a missing key.
     */
    public String readXML(String key){
        //创建一个sharedPreferences对象
        SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        //调用getString
        return preferences.getString(key,"");
    }
    /**
     * Removes every key in the file, including keys written through other instances.
     */
    public void ClearXml() {
        SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        //创建一个editor对象
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();// 清空数据
        editor.commit();// 提交修改
    }
}
