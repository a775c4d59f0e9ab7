package bean;

/**
 * num is a String, such as "0" in the sample; parse it before arithmetic.
 */
public class RllInfo {
    /*
    "title": "魅灵5号",
	"huoHao": "18-340-50105",
	"num": "0"
     */
    public String num;
    public String title;
    public String huoHao;

}
