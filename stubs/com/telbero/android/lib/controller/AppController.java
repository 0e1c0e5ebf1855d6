/*
 * Stand-in for the maker's app library, which is not available here.
 * The server behind the app is not part of it: the controller fetches no content.
 */
package com.telbero.android.lib.controller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telbero.android.lib.controller.Interface.MainLayoutProvider;
import com.telbero.android.lib.view.custom.container.SGPushOverlayContainer;

/** One per process; it works on the latest main activity that asked for it. */
public class AppController {
    private static AppController instance;

    // The settings in use: initApp sets them, ServerConfigDialog replaces them.
    public static String apiServerUrl;
    public static String appIdentifier;

    private MainLayoutProvider mainActivity;

    public static synchronized AppController getInstance(Context context) {
        if (instance == null) {
            instance = new AppController();
        }
        if (context instanceof MainLayoutProvider) {
            instance.mainActivity = (MainLayoutProvider) context;
        }
        return instance;
    }

    /** Ends the splash screen. The version is not kept: nothing here reads it. */
    public void startApp(String appVersion) {
        mainActivity.getSplashScreenContainer().setVisibility(View.GONE);
    }

    /** Shows the push overlay with the notification id in it. */
    public void openPushNotification(String notificationId) {
        SGPushOverlayContainer overlay = mainActivity.getPushOverlayContainer();
        TextView idView = new TextView(overlay.getContext());
        idView.setText(notificationId);
        overlay.removeAllViews();
        overlay.addView(idView);
        overlay.setVisibility(View.VISIBLE);
    }
}
