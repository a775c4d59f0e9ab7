package callback;

/**
 * Tap on a store row at a position.
 */
public interface StoreCallBack {
    void callBack(int position);
}
