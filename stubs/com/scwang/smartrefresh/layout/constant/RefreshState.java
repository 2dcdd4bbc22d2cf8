// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), not served: the states its callers read.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * The library also has load-more, canceled and two-level states.
     */
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish
}
