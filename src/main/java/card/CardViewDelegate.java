/*
 * Lets card background and shadow code read a host view's settings and set its background, shadow
 * padding and minimum size.
 */
package card;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface CardViewDelegate {
    Drawable getCardBackground();

    View getCardView();

    boolean getPreventCornerOverlap();

    boolean getUseCompatPadding();

    void setCardBackground(Drawable drawable);

    void setMinWidthHeightInternal(int minWidth, int minHeight);

    void setShadowPadding(int left, int top, int right, int bottom);
}
