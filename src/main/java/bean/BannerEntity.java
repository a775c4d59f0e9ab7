package bean;

/**
 * One banner page: its image, link and width-to-height ratio (prop).
 */
public class BannerEntity {

    private int id;
    private String img;
    private String url;
    private String flag;
    /**
     * Width-to-height ratio as decimal text, e.g. "2".
     */
    private String prop;

    public BannerEntity() {
    }

    public BannerEntity(int id, String img, String url, String flag, String prop) {
        this.id = id;
        this.img = img;
        this.url = url;
        this.flag = flag;
        this.prop = prop;
    }

    public String getImg() {
        return img;
    }

    public String getProp() {
        return prop;
    }
}
