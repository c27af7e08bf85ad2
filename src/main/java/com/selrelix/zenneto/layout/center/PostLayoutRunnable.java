/*
 * Delivers the menu and sub-menu held by a LayoutStateListener to its CenterLayout's
 * OnSelectMenuListener after the posted delay.
 */
package com.selrelix.zenneto.layout.center;

/** 레이아웃 변경에 따라서 후처리가 필요한 부분을 위해서 사용된다 */
public class PostLayoutRunnable implements Runnable {
    public final LayoutStateListener listener;

    public PostLayoutRunnable(LayoutStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.centerLayout.onSelectMenuListener.onSelected(this.listener.menu, this.listener.subMenu);
    }
}
