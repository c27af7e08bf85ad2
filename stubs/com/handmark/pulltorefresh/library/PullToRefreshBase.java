// Stand-in for Chris Banes' Android-PullToRefresh library (com.handmark.pulltorefresh, not served by any reachable
// registry): only its Mode enum, which the app's own pull-to-refresh list (PullRefresher) takes.
package com.handmark.pulltorefresh.library;

public abstract class PullToRefreshBase {
    private PullToRefreshBase() {
    }

    public enum Mode {
        DISABLED,
        PULL_FROM_START
    }
}
