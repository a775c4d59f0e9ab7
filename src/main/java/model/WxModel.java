/*
 * Static payment settings: app ID, merchant ID, API key, notification URL and trade type, all
 * public and reassignable.
 */
package model;

public class WxModel {
	// APP_ID 替换为你的应用从官方网站申请到的合法appID
	public static String APP_ID = "YOUR_WX_APP_ID";
	// 商家向财付通申请的商家id
	public static String MCH_ID = "YOUR_MCH_ID";
	// API 密钥，在商户平台设置
	public static String APP_KEY = "YOUR_WX_API_KEY";
	// 接收财付通通知的URL，需给绝对路径，255字符内格式
	public static String Notify_url = "http://www.weixin.qq.com/wxpay/pay.php";
	// 交易类型
	public static String Trade_type = "APP";
}
