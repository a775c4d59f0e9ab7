package callback;

/**
 * Advert pager callbacks: a tap on the advert at an index, and the pager scrolling to an index.
 */
public interface AdversetCallBack {
    void adverstcall(int index);

    void scrollTO(int index);
}
