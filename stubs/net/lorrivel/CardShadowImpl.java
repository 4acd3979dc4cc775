// Stand-in for the support CardView's implementation interface, as RoundRectDelegate (unused) implements it.
package net.lorrivel;

import android.content.Context;
import android.content.res.ColorStateList;

public interface CardShadowImpl {
    void init();

    void initialize(CardShadowHost cardView, Context context, ColorStateList backgroundColor, float radius,
                    float elevation, float maxElevation);

    void onPaddingModeChanged(CardShadowHost cardView);

    void onCornerOverlapChanged(CardShadowHost cardView);

    void setBackgroundColor(CardShadowHost cardView, ColorStateList color);

    ColorStateList getBackgroundColor(CardShadowHost cardView);

    void setRadius(CardShadowHost cardView, float radius);

    float getRadius(CardShadowHost cardView);

    void setElevation(CardShadowHost cardView, float elevation);

    float getElevation(CardShadowHost cardView);

    void setMaxElevation(CardShadowHost cardView, float elevation);

    float getMaxElevation(CardShadowHost cardView);

    float getMinWidth(CardShadowHost cardView);

    float getMinHeight(CardShadowHost cardView);
}
