package bean;

public class PiFaLvInfo {
 /*
 "endTime": 到期时间,
	"id": "用户ID":
	"name": 批发商名字,
	"phone": 手机号码,
	"headImg": 用户头像,
	"isOpen": 是否开启产品同步,0：关闭,1：开启
	"level": "等级"
  */
    public String name;
    public String id;
    public String endTime;
    public String phone;
    public String headImg;
    /**
     * isOpen is an int, with 0 for off and 1 for on, per the sample.
     */
    public int isOpen;
    public String level;
    public boolean flag = false;
}
