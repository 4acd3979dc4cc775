// Part of the stand-in for the SVGA animation player (com.opensource.svgaplayer): an ImageView
// that shows the still; starting the animation and the loop count change nothing.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
    }

    public void setLoops(int loops) {
    }
}
