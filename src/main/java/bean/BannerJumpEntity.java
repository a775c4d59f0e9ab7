package bean;

/**
 * Where a banner page leads: num is the jump code, url the web page for code "6".
 */
public class BannerJumpEntity {

    private String num;
    private String url;

    public BannerJumpEntity(String num, String url) {
        this.num = num;
        this.url = url;
    }

    public String getNum() {
        return num;
    }

    public String getUrl() {
        return url;
    }
}
