package callback;

import view.PullToRefreshLayout;

/**
 * Pull-down refresh of a PullToRefreshLayout.
 */
public interface OnRefreshListener {
    void onRefresh(PullToRefreshLayout pullToRefreshLayout);
}
