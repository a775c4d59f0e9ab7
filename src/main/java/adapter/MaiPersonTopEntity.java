package adapter;

/**
 * One cell of the personal centre grids: a drawable (pic) or an image url (picUrl), a name and a link.
 */
public class MaiPersonTopEntity {

    private int pic;
    private String name;
    private String picUrl;
    private String url;

    public MaiPersonTopEntity(int pic, String name) {
        this.pic = pic;
        this.name = name;
    }

    public MaiPersonTopEntity(String name, String picUrl, String url) {
        this.name = name;
        this.picUrl = picUrl;
        this.url = url;
    }

    public int getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUrl() {
        return url;
    }
}
