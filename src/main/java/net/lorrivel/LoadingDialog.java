/*
 * Dialog that shows a loading layout on a transparent window and does not close on a touch outside
 * it.
 */
package net.lorrivel;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import cleanphone.fastboost.junkclean.freeapp.R;

public class LoadingDialog extends Dialog {
    private AnimatorSet animatorSet;

    public LoadingDialog(Context context) {
        super(context);
        // Only outside touches are blocked; setCancelable is left at its default, so the back key
        // still closes it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_);
        // Color 0 is fully transparent, so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }
}
