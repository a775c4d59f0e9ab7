/*
 * Describes one address row with public fields; its address parts default to empty strings, and
 * being Serializable lets a whole row be passed along.
 */
package bean;

import java.io.Serializable;

public class AddressLvInfo implements Serializable {

    public String shouHuoName;//	收货点人姓名
    public String shouHuoAddress = "";//	    收货人地址
    public String shouHuoInfoID;//			收货信息ID
    public String shouHuoTel;//			收货点人电话
    public String shouHuoSheng = "";
    public String shouHuoShi = "";
    public String shouHuoQu = "";
    public int flag;//1默认，0不是默认
    public int style = 0;//1选中，0未选中
}
