package callback;

/**
 * Hands two numbers back from an adapter or pager to its screen.
 */
public interface BackNumListener {
    void BackNumListener(int first, int second);
}
