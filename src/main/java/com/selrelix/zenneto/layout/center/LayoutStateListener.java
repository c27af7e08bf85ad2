/*
 * Waits for the next global layout pass, unregisters itself so it acts once, and then schedules
 * PostLayoutRunnable 300 ms later when CenterLayout has a menu listener.
 */
package com.selrelix.zenneto.layout.center;

import android.view.ViewTreeObserver;

import logging.Logger;

/**
 * 레이아웃 변경 상태의 이벤트를 처리하는 콜백의 구현
 *
 */
public class LayoutStateListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CenterLayout centerLayout;
    public final int menu;
    public final int subMenu;

    public LayoutStateListener(CenterLayout layout, int menu, int subMenu) {
        this.centerLayout = layout;
        this.menu = menu;
        this.subMenu = subMenu;
    }

    @Override
    public void onGlobalLayout() {
        Logger.info("-- 레이아웃 상태 등이 변경!");

        // Removing itself first keeps later layout passes from posting the notification again.
        centerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        if(centerLayout.onSelectMenuListener != null) {
            centerLayout.postDelayed(
                    new PostLayoutRunnable(this),
                    300);
        }
    }
}
