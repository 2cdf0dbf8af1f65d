// STUB: stand-in for the TitleBar library (com.hjq.bar), which no registry here serves. Written from the app's callers.
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Stand-in for the TitleBar library's look provider (com.hjq.bar, not served by any registry
 * here). TitleBar asks it for its background, its back arrow and its two text views.
 */
public interface ITitleBarInitializer {

    Drawable getBackgroundDrawable(Context context);

    Drawable getBackIcon(Context context);

    TextView getLeftView(Context context);

    TextView getTitleView(Context context);
}
