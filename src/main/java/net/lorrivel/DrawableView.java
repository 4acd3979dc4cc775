/*
 * Lists what a view must expose so a background drawable can be set, sized, padded and matched to
 * its selection and visibility.
 */
package net.lorrivel;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface DrawableView
{
    boolean isSelected();

    boolean isShown();

    Drawable getBackgroundDrawable();

    void setSize(int width, int height);

    void setPadding(int left, int top, int right, int bottom);

    void setBackground(Drawable background);

    View getContentView();
}
