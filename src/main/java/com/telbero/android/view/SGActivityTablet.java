/*
 * Tablet variant of the main activity, with the same steps as the smartphone version. It binds the
 * tablet layout's container views, checks for a push notification, and registers lifecycle
 * callbacks. In debug mode the server config dialog can be shown first.
 */
package com.telbero.android.view;

import android.os.Bundle;

import com.telbero.android.app10126.R;
import com.telbero.android.lib.controller.Interface.MainLayoutProvider;
import com.telbero.android.lib.controller.ActivityLifecycleHandler;
import com.telbero.android.lib.view.custom.dialog.ServerConfigDialog;

public class SGActivityTablet extends SGActivityMain implements MainLayoutProvider {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_tablet_main_layout);

        // These fields come from the tablet layout ids and are set only after super.onCreate has
        // finished.
        flMainContent = findViewById(R.id.flMainContentTablet);
        flNavigationBar = findViewById(R.id.flNavigationBarTablet);
        flMenuBar = findViewById(R.id.flMenuBarTablet);
        navigationBarAndContentContainer = findViewById(R.id.navigationBarAndContentContainerTablet);
        splashScreenContainer = findViewById(R.id.sgSplashScreenContainerTablet);
        pushOverlayContainer = findViewById(R.id.sgPushOverlayContainerTablet);
        checkPushMessage();
        getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleHandler(this));

        if (isDebugMode()) {
            // Only on a fresh start with the preference at 1 (the default); returning here means
            // reportAppVersion runs later from onServerConfigFinished.
            if (getIntPreference("show_server_config_dialog", 1) == 1 && savedInstanceState == null) {
                new ServerConfigDialog().show(getSupportFragmentManager(), "SGServerConfigDialog");
                return;
            }
            // When the dialog is skipped, the saved server URL and identifier from preferences are
            // reused.
            ServerConfigDialog.setApiServerUrl(this, getStringPreference("sg_api_server_url"));
            ServerConfigDialog.setAppIdentifier(getStringPreference("sg_app_identifier"));
        }

        this.reportAppVersion();
    }


}
