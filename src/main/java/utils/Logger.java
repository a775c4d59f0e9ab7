/*
 * Static wrappers over android.util.Log that forward messages only while islogger is set.
 */
package utils;

import android.util.Log;

public class Logger {
	/**
	 * Nothing here changes it, so every call logs.
	 */
	private static boolean islogger = true;
	public static void i(String tag,String msg) {
		if(islogger)Log.i(tag, msg);
	}
	
	public static void d(String tag,String msg){
		if(islogger)Log.d(tag, msg);
	}
	
	public static void e(String tag,String msg){
		if(islogger)Log.e(tag, msg);
	}
	
	public static void v(String tag,String msg){
		if(islogger)Log.v(tag, msg);
	}
}
