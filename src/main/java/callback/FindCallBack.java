package callback;

/**
 * Called by HttpThread when a sale-list or bidder-list request comes back short.
 */
public interface FindCallBack {
    void call();
}
