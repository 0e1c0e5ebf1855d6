// Stand-in for the maker's app library, which is not available here.
package com.telbero.android.lib.view;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telbero.android.lib.controller.AppController;
import com.telbero.android.lib.controller.ErrorLogger;
import com.telbero.android.lib.view.custom.container.SGPushOverlayContainer;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;

public abstract class SGActivityAbstract extends FragmentActivity {
    protected String tag = getClass().getSimpleName();
    protected ErrorLogger logger;
    protected Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
    protected AppController appController;

    protected FrameLayout flMainContent;
    protected FrameLayout flNavigationBar;
    protected FrameLayout flMenuBar;
    protected ViewGroup navigationBarAndContentContainer;
    protected SGSplashScreenContainer splashScreenContainer;
    protected SGPushOverlayContainer pushOverlayContainer;

    public static boolean isApiLevelAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appController = AppController.getInstance(this);
    }

    protected boolean isDebugMode() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Keeps the settings that the controller and ServerConfigDialog use. */
    protected void initApp(String appKey, String authority, String libraryVersion, boolean isDebug, boolean isTablet,
            String appIdentifier, String apiUrl) {
        AppController.apiServerUrl = apiUrl;
        AppController.appIdentifier = appIdentifier;
    }

    protected int getIntPreference(String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt(key, defaultValue);
    }

    protected String getStringPreference(String key) {
        return PreferenceManager.getDefaultSharedPreferences(this).getString(key, null);
    }

    public SGSplashScreenContainer getSplashScreenContainer() {
        return splashScreenContainer;
    }

    public SGPushOverlayContainer getPushOverlayContainer() {
        return pushOverlayContainer;
    }
}
