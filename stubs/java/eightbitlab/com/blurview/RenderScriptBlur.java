// Stand-in for the BlurView library (not served by any Maven registry this build can reach):
// the library's default algorithm, kept only as the value Util.getBlurAlgorithm returns.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {

    /**
     * The context is ignored; the library creates its RenderScript from it.
     */
    public RenderScriptBlur(Context context) {
    }
}
