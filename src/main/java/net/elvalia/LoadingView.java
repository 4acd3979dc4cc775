/*
 * Layout that inflates a container holding an SVGAImageView and, when the GifLoadingView
 * attributes supply a file path, parses that SVGA animation through a callback and plays it.
 * Styleable index 0 is the path and index 1 the loop count, which defaults to -1.
 */
package net.elvalia;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cleanphone.fastboost.junkclean.freeapp.R;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class LoadingView extends RelativeLayout {

    private SVGAImageView svgaView;

    public LoadingView(Context context) {
        this(context, null, 0);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.f5, this);
        // Draws the view through a hardware layer while it animates.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        svgaView = (SVGAImageView) findViewById(R.id.zq);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GifLoadingView);
        // Read into a final local so the parse callback can use it after the TypedArray is
        // recycled.
        final int loops = typedArray.getInt(1, -1);
        String filePath = typedArray.getString(0);
        // With no path nothing is parsed and the image view stays empty.
        if (!TextUtils.isEmpty(filePath)) {
            SVGAParser parser = new SVGAParser(context);
            parser.parse(filePath, new SVGAParser.ParseCompletion() {
                @Override public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                    // The loop count is applied after the animation has started.
                    svgaView.setLoops(loops);
                }

                // Parse failures are ignored, so the view stays blank.
                @Override public void onError() {

                }
            });
        }
        // Recycled right after reading; the callback uses only the captured values, never the
        // array.
        typedArray.recycle();
    }
}
