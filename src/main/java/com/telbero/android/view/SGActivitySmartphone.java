/*
 * Smartphone variant of the main activity. It binds the smartphone layout's containers to the
 * inherited fields, checks for a push notification, and registers lifecycle callbacks. In debug
 * mode it may show the server config dialog before starting the app.
 */
package com.telbero.android.view;

import android.os.Bundle;

import com.telbero.android.app10126.R;
import com.telbero.android.lib.controller.Interface.MainLayoutProvider;
import com.telbero.android.lib.controller.ActivityLifecycleHandler;
import com.telbero.android.lib.view.custom.dialog.ServerConfigDialog;

public class SGActivitySmartphone extends SGActivityMain implements MainLayoutProvider {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_smartphone_main_layout);
        // These inherited container fields are assigned only after super.onCreate, which means
        // initApp and the base setup run first.
        flMainContent = findViewById(R.id.flMainContentSmartphone);
        flNavigationBar = findViewById(R.id.flNavigationBarSmartphone);
        flMenuBar = findViewById(R.id.flMenuBarSmartphone);
        navigationBarAndContentContainer = findViewById(R.id.navigationBarAndContentContainerSmartphone);
        splashScreenContainer = findViewById(R.id.sgSplashScreenContainerSmartphone);
        pushOverlayContainer = findViewById(R.id.sgPushOverlayContainerSmartphone);
        checkPushMessage();
        getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleHandler(this));

        if (isDebugMode()) {
            // The dialog is shown only on a fresh start (no saved state) when the preference is 1,
            // which is also its default. The early return leaves reportAppVersion to
            // onServerConfigFinished.
            if (getIntPreference("show_server_config_dialog", 1) == 1 && savedInstanceState == null) {
                new ServerConfigDialog().show(getSupportFragmentManager(), "SGServerConfigDialog");
                return;
            }
            // When the dialog is skipped, the stored server URL and app identifier from
            // preferences are applied instead.
            ServerConfigDialog.setApiServerUrl(this, getStringPreference("sg_api_server_url"));
            ServerConfigDialog.setAppIdentifier(getStringPreference("sg_app_identifier"));
        }
        this.reportAppVersion();
    }
}
