// Stand-in for the support CardView's view-side delegate, as RoundRectDelegate (unused) calls it.
package net.lorrivel;

import android.graphics.drawable.Drawable;

public interface CardShadowHost {
    boolean isCornerOverlapPrevented();

    void setCardBackground(Drawable drawable);

    Drawable getCardBackground();

    void setMinSize(int width, int height);

    void setShadowPadding(int left, int top, int right, int bottom);
}
