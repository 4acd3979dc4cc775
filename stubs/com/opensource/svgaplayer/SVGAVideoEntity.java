// Part of the stand-in for the SVGA animation player (com.opensource.svgaplayer): a parsed file,
// kept as one still picture.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

public class SVGAVideoEntity {
    final Bitmap still;

    SVGAVideoEntity(Bitmap still) {
        this.still = still;
    }
}
