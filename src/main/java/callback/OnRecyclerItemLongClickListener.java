package callback;

/**
 * Long click on a RecyclerView row at a position.
 */
public interface OnRecyclerItemLongClickListener {
    void onLong(int position);
}
