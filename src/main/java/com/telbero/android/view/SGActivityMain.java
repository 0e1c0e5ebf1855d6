/*
 * Shared base for the smartphone and tablet activities. onCreate sets up crash and error
 * reporting, detects tablet mode, and calls initApp before the base class onCreate.
 * checkPushMessage opens the notification named by the "telbero" intent extra through
 * appController. It is called by the subclasses on create and here on each new intent.
 * reportAppVersion starts the app controller and runs either straight away from the subclasses or
 * after the server config dialog finishes.
 */
package com.telbero.android.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.telbero.android.app10126.R;
import com.telbero.android.callback.ActivityCallback;
import com.telbero.android.controller.provider.SGClientContentProvider;
import com.telbero.android.lib.controller.AppController;
import com.telbero.android.lib.controller.CrashHandler;
import com.telbero.android.lib.controller.ErrorLogger;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.dialog.ServerConfigDialogListener;

public class SGActivityMain extends SGActivityAbstract implements ActivityCallback, ServerConfigDialogListener {
    /**
     * Static, so it is shared by all instances in the process. The same notification id delivered
     * again, for example when the activity is recreated with its old intent, is not reopened.
     */
    private static String lastNotificationId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean isTablet;

        // The crash handler is installed only outside debug mode, and it replaces the default
        // handler for every thread.
        if (!isDebugMode()) {
            this.uncaughtExceptionHandler = CrashHandler.getInstance(this);
            ((CrashHandler) this.uncaughtExceptionHandler).setCrashReportUrl("https://api.telbero.com/applog/crash");
            Thread.setDefaultUncaughtExceptionHandler(this.uncaughtExceptionHandler);
        }
        this.logger = ErrorLogger.getInstance(this);

        this.logger.setErrorReportUrl("https://api.telbero.com/applog/error");
        // Only messages at ERROR level or above are sent to the error report URL.
        this.logger.setLogLevel(Log.ERROR);


        isTablet = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        // Same tablet rule as the push service: large screen, Honeycomb or later, and isTabletApp
        // set.
        if (isTablet && SGActivityAbstract.isApiLevelAtLeast(Build.VERSION_CODES.HONEYCOMB) && getResources().getBoolean(R.bool.isTabletApp)) {
            isTablet = true;
        } else {
            isTablet = false;
        }
        boolean isDebug = getResources().getBoolean(R.bool.debug);
        String appIdentifier = getResources().getString(R.string.appIdentifier);
        String apiUrl = getResources().getString(R.string.apiUrl);
        // initApp gets the configuration before super.onCreate runs.
        this.initApp("testTesttest", SGClientContentProvider.getAuthority(), "1.1.5", isDebug, isTablet, appIdentifier, apiUrl);
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns true only when a new id was opened. It returns false with no extras, no "telbero"
     * extra, or an id equal to the last one opened.
     */
    protected final boolean checkPushMessage() {
        boolean result = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String notificationId = extras.getString("telbero");
            if (notificationId != null) {
                if (lastNotificationId != null && notificationId.equals(lastNotificationId)) {
                    // Already opened: nothing to do.
                } else {
                    if (isDebugMode()) {
                        Toast.makeText(this, "checkPushMessage => open push notification with notificationId: " + notificationId, Toast.LENGTH_LONG).show();
                    }
                    lastNotificationId = notificationId;
                    appController.openPushNotification(notificationId);
                    result = true;
                }
            } else {
                // This branch runs only when the id is null, so the logged id is always null.
                Log.w(this.tag, "checkPushMessage => no notification found with id: " + notificationId);
            }
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Without setIntent, checkPushMessage would read the extras of the intent that first
        // launched the activity.
        setIntent(intent);

        checkPushMessage();
    }

    protected final void reportAppVersion() {
        // Stays null if the package lookup fails, and startApp then receives null.
        String appVersion = null;

        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // appController is fetched here if it is not set yet.
        if (appController == null) {
            appController = AppController.getInstance(this);
        }

        if (appController != null) {
            appController.startApp(appVersion);
        }
    }

    @Override
    public final void onServerConfigFinished() {
        // Runs when the debug dialog completes, since the subclasses' onCreate returns before
        // calling reportAppVersion while the dialog is showing.
        this.reportAppVersion();
    }

    @Override
    public final void onServerConfigCancelled() {
        // Cancelling the server dialog behaves like pressing back.
        this.onBackPressed();
    }
}
