package com.selrelix.zenneto.listenAgain;

/** Fills ListenAgainView's list with its first page once its titles are set (ListenAgainView.initList). */
public class InitListRunnable implements Runnable {
    public final ListenAgainView view;

    public InitListRunnable(ListenAgainView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.loadPage(1);
    }
}
