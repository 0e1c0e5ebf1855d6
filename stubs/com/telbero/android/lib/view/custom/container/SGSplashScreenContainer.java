// Stand-in for the maker's app library, which is not available here.
package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Covers the main layout until the app has started. */
public class SGSplashScreenContainer extends FrameLayout {

    public SGSplashScreenContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
