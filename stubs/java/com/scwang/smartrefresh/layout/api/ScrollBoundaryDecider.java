// Stand-in for SmartRefreshLayout 1.x (not served): decides whether the content may be pulled.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface ScrollBoundaryDecider {

    /** True when pulling down on content may start a refresh. */
    boolean canRefresh(View content);

    /** True when pulling up on content may start loading more. */
    boolean canLoadmore(View content);
}
