package net.svgaloading;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays an SVGA animation from the app's assets on demand; a file that fails to parse leaves the
 * last picture in place.
 */
public class SvgaLoadingView extends SVGAImageView {

    public SvgaLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play(String assetName) {
        new SVGAParser(getContext()).parse(assetName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                setImageDrawable(new SVGADrawable(videoItem));
                startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }
}
