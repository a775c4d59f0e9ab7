package callback;

/**
 * Scroll state of a PullableListView, reported on each scroll: 0 first, then 1 at or past its
 * threshold and 2 before it.
 */
public interface PullableCall {
    void ableCall(int state);
}
