package callback;

/**
 * Row actions of the sales list: take a photo for the row, or open its address.
 */
public interface PhotoCallBack {
    void photo(int position);

    void address(int position);
}
