// Stand-in for the maker's app library, which is not available here.
package com.telbero.android.lib.controller;

import com.telbero.android.lib.view.custom.container.SGPushOverlayContainer;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;

public final class Interface {

    /** A main activity, whose containers the controller shows and hides. */
    public interface MainLayoutProvider {
        SGSplashScreenContainer getSplashScreenContainer();

        SGPushOverlayContainer getPushOverlayContainer();
    }
}
