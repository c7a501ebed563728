// Stands in for the JieCao video player library (fm.jiecao.jcvideoplayer_lib); only what the app calls.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JCVideoPlayer extends FrameLayout {

    public JCVideoPlayer(Context context) {
        super(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True when a full-screen player took the back press; this stand-in never goes full screen. */
    public static boolean backPress() {
        return false;
    }

    /** Stops every player; this stand-in never starts playback, so there is nothing to stop. */
    public static void releaseAllVideos() {
    }
}
