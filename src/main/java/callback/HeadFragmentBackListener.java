package callback;

/**
 * Calls from a home list fragment back to HeadFragment: refresh the header, and pass two numbers.
 */
public interface HeadFragmentBackListener {
    void Refresh();

    void BackNumListener(int first, int second);
}
