package callback;

/**
 * Hands a row's data back from an adapter to its screen as three strings.
 */
public interface BackDataListener {
    void backData(String data, String position, String flag);
}
