package callback;

/**
 * Reports a list state flag from PullToListView1.
 */
public interface ListViewListioner {
    void listioner(int flag);
}
