// Part of the stand-in for the SVGA animation player (com.opensource.svgaplayer): draws the
// file's still picture, scaled to the bounds.
package com.opensource.svgaplayer;

import android.graphics.drawable.BitmapDrawable;

public class SVGADrawable extends BitmapDrawable {
    public SVGADrawable(SVGAVideoEntity videoItem) {
        super(null, videoItem.still);
    }
}
