/*
 * A SmartRefreshLayout load-more footer whose pulsing balls take the app's accent color while
 * animating; the color is read once, in the constructor.
 */
package com.tortano.other;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.tortano.R;

/**
 * 上拉加载的小球脉冲底部，动画时用主题强调色
 */
public final class SmartBallPulseFooter extends BallPulseFooter {

    public SmartBallPulseFooter(Context context) {
        super(context);
        setAnimatingColor(ContextCompat.getColor(context, R.color.common_accent_color));
    }
}
