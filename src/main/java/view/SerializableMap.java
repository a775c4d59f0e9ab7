package view;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Carries a filter map through a Bundle: the map of attribute name to chosen values is put in as
 * one Serializable extra.
 */
public class SerializableMap implements Serializable {

    private Map<String, List<String>> map;

    public Map<String, List<String>> getMap() {
        return map;
    }

    public void setMap(Map<String, List<String>> map) {
        this.map = map;
    }
}
