package callback;

/**
 * Scroll view that loads more at its bottom: load more, and the scroll position.
 */
public interface PullToLoadScrollLissener {
    void LoadCall();

    void onScroll(int scrollY);
}
