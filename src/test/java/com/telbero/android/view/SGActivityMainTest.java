/*
 * Drives the main activities under Robolectric: release start-up with its layout, splash and crash
 * handler; the tablet layout; crash reporting to a local HTTP server; opening tapped
 * notifications; and the debug-build server settings dialog on first and later starts. The tests
 * share process-wide state, namely the JVM default exception handler and the static AppController
 * settings, so the handler is put back after every test.
 */
package com.telbero.android.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telbero.android.app10126.R;
import com.telbero.android.lib.controller.AppController;
import com.telbero.android.lib.controller.CrashHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class SGActivityMainTest {
    /**
     * Saved at construction because starting an activity installs a CrashHandler as the JVM
     * default, which would otherwise outlive the test.
     */
    private final Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * The same store that ServerConfigDialog writes and that SGActivityAbstract's preference
     * getters read.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @After
    public void restoreJvmHandler() {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }

    private static SGActivitySmartphone startDebuggable() {
        // Setting FLAG_DEBUGGABLE on the application info makes isDebugMode return true before the
        // activity is created.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        return Robolectric.setupActivity(SGActivitySmartphone.class);
    }

    private static AlertDialog serverConfigDialog() {
        // Idling runs whatever start-up posted to the main looper before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void phoneScreenInReleaseBuildBindsLayoutEndsSplashAndInstallsCrashHandler() {
        SGActivitySmartphone activity = Robolectric.setupActivity(SGActivitySmartphone.class);
        // assertSame shows that the getter returns the view inflated from the phone layout itself.
        assertSame(activity.findViewById(R.id.sgSplashScreenContainerSmartphone), activity.getSplashScreenContainer());
        assertEquals(View.GONE, activity.getSplashScreenContainer().getVisibility());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void tabletScreenBindsItsOwnLayout() {
        SGActivityTablet activity = Robolectric.setupActivity(SGActivityTablet.class);
        assertSame(activity.findViewById(R.id.sgPushOverlayContainerTablet), activity.getPushOverlayContainer());
        assertEquals(View.GONE, activity.findViewById(R.id.sgSplashScreenContainerTablet).getVisibility());
    }

    @Test
    public void crashIsPostedToTheCrashUrlAndHandedOn() throws Exception {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // Port 0 lets the system pick a free port, which is read back through getAddress below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is read in full before the response goes out, and postReport waits on
            // getResponseCode, so the report is complete once the poster thread ends.
            exchange.getRequestBody().transferTo(received);
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // A one-element array lets the lambda record the throwable it is handed.
        Throwable[] handedOn = new Throwable[1];
        // Installed before any getInstance call in this test, so the lambda is the default that
        // CrashHandler finds and keeps as its previous handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn[0] = throwable);
        try {
            CrashHandler.getInstance(Robolectric.setupActivity(SGActivitySmartphone.class)).setCrashReportUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            RuntimeException crash = new IllegalStateException("crash under test");
            // Calling the handler directly, instead of throwing, keeps the test thread alive;
            // uncaughtException waits up to 5000 ms for the post.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            // printStackTrace writes the class name and message first, then a tab and "at" for the
            // top frame, which lies in a com.telbero class.
            assertTrue(received.toString().startsWith("java.lang.IllegalStateException: crash under test\n\tat com.telbero"));
            assertSame(crash, handedOn[0]);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void tappedNotificationOpensOnceForEachId() {
        // The telbero extra carries the notification id, as in the content intent that GcmPushTest
        // checks.
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), SGActivitySmartphone.class).putExtra("telbero", "main-1");
        ActivityController<SGActivitySmartphone> controller = Robolectric.buildActivity(SGActivitySmartphone.class, tapped).setup();
        ViewGroup overlay = controller.get().getPushOverlayContainer();
        // The controller puts the id into a TextView as the overlay's only child.
        assertEquals("main-1", ((TextView) overlay.getChildAt(0)).getText().toString());

        // The overlay is hidden by hand so that a second opening would show up as VISIBLE.
        overlay.setVisibility(View.GONE);
        controller.newIntent(new Intent(tapped));
        // It stays GONE: delivering the same id again does not reopen the overlay.
        assertEquals(View.GONE, overlay.getVisibility());

        controller.newIntent(new Intent(tapped).putExtra("telbero", "main-2"));
        // A new id reopens the overlay and replaces its content.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("main-2", ((TextView) overlay.getChildAt(0)).getText().toString());
    }

    @Test
    public void debugBuildFirstStartAppliesTheServerSettingsOnOk() {
        SGActivitySmartphone activity = startDebuggable();
        AlertDialog dialog = serverConfigDialog();
        // While the dialog is open the app has not started, so the splash still covers the layout.
        assertEquals(View.VISIBLE, activity.getSplashScreenContainer().getVisibility());
        // The dialog's view holds the URL field first and the identifier field second.
        ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText("http://typed/");
        ((EditText) fields.getChildAt(1)).setText("typed");

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://typed/", preferences.getString("sg_api_server_url", null));
        assertEquals("typed", preferences.getString("sg_app_identifier", null));
        // The default of 1 makes a missing key fail; 0 is the value under which a later start
        // shows no dialog, as the last test shows.
        assertEquals(0, preferences.getInt("show_server_config_dialog", 1));
        assertEquals("http://typed/", AppController.apiServerUrl);
        assertEquals("typed", AppController.appIdentifier);
        // The splash goes away only after OK, so the app starts once the settings are applied.
        assertEquals(View.GONE, activity.getSplashScreenContainer().getVisibility());
    }

    @Test
    public void debugBuildCancelClosesTheActivity() {
        SGActivitySmartphone activity = startDebuggable();
        serverConfigDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel ends in finish, which isFinishing reports.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void debugBuildLaterStartAppliesTheStoredSettings() {
        // commit writes synchronously, so the values are stored before the activity reads them
        // during start-up.
        preferences.edit().putInt("show_server_config_dialog", 0)
                .putString("sg_api_server_url", "http://stored/")
                .putString("sg_app_identifier", "stored").commit();
        SGActivitySmartphone activity = startDebuggable();
        shadowOf(Looper.getMainLooper()).idle();
        // With the flag at 0, no dialog was shown in this test.
        assertNull(ShadowDialog.getLatestDialog());
        // The stored values, not the ones passed to initApp, are what end up in AppController.
        assertEquals("http://stored/", AppController.apiServerUrl);
        assertEquals("stored", AppController.appIdentifier);
        assertEquals(View.GONE, activity.getSplashScreenContainer().getVisibility());
    }
}
