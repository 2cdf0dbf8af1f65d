// STUB: stand-in for the SpinKit library (com.github.ybq.android.spinkit), which no registry here serves. Written from the app's callers.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for SpinKit's view (com.github.ybq.android.spinkit, not served by any registry here):
 * an indeterminate ProgressBar whose drawable is the Sprite that LoadingUtils sets; ProgressBar
 * itself starts and stops the Sprite's animation.
 */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike SpinKit, no Sprite comes from the style attribute; nothing draws until one is
        // set.
        setIndeterminate(true);
    }
}
