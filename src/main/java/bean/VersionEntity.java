package bean;

/**
 * Version check; success "0" means a newer version is at androidUrl.
 */
public class VersionEntity {

    private String success;
    private String androidUrl;

    public String getSuccess() {
        return success;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }
}
