package callback;

/**
 * Pull-to-refresh list callbacks: load more, refresh, scroll state and reaching an end.
 */
public interface PullCall {
    void LoadCall();

    void refresh();

    void onScrol(int state);

    void end(int firstVisiblePosition);
}
