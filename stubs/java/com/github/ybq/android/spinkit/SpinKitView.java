// STUB: stand-in for the SpinKit library (com.github.ybq.android.spinkit), which no registry here serves. Written from the app's callers.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Circle;

/**
 * Stand-in for SpinKit's view (com.github.ybq.android.spinkit, not served by any registry here):
 * an indeterminate ProgressBar whose drawable is a Sprite (Circle until LoadingUtils sets
 * another); ProgressBar itself starts and stops the Sprite's animation.
 */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        setIndeterminateDrawable(new Circle());
    }

    @Override
    public void setIndeterminateDrawable(Drawable drawable) {
        super.setIndeterminateDrawable(drawable);
        if (drawable instanceof Sprite && getVisibility() == VISIBLE && isAttachedToWindow()) {
            ((Sprite) drawable).start();
        }
    }
}
