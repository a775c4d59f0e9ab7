package bean;

public class PersonAdvInfo
{

    //跳转URL
	public String url;
	//产品名称
	public String name;
	//图片轮播（默认3个）
	public String img;
	/**
	 * Img (int) and img (String) differ only in case; Java keeps them as separate fields.
	 */
	public int Img;
	//标准轮播图
    public boolean flag=false;
}
