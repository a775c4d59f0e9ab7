/*
 * Carries the hot search words as a plain list of strings, read only through getInfo.
 */
package bean;

import java.util.List;

/**
 * Hot search words.
 */
public class HotEntity {

    private List<String> info;

    public List<String> getInfo() {
        return info;
    }
}
