/*
 * Process-wide screen width, height and status bar height, each zero until some code assigns it.
 */
package model;

public class WindowModel {
	public static int width = 0;
	public static int height = 0;
	public static int  stateBarHeight = 0;
}
