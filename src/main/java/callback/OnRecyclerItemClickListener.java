package callback;

/**
 * Click on a RecyclerView row at a position.
 */
public interface OnRecyclerItemClickListener {
    void onClick(int position);
}
