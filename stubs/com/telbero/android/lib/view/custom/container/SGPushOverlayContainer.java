// Stand-in for the maker's app library, which is not available here.
package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Shows an opened push notification over the main layout. */
public class SGPushOverlayContainer extends FrameLayout {

    public SGPushOverlayContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
