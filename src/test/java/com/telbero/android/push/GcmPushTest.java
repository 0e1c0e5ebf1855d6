/*
 * Checks the push path under Robolectric. A broadcast reaching the receiver starts
 * GcmIntentService, and the service turns a message with a telbero id into a notification whose
 * tap opens the phone or tablet activity. Messages are built by message(), handed straight to the
 * service by handle(), and observed through the shadow notification manager.
 */
package com.telbero.android.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.telbero.android.view.SGActivitySmartphone;
import com.telbero.android.view.SGActivityTablet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class GcmPushTest {
    /**
     * Fields are built per test instance, on the application that Robolectric sets up for that
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow records posted notifications by tag and id for the assertions below.
     */
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

    /**
     * Gives the GCM receive action plus telbero, title and text extras; for id n1 the title is
     * "Title n1" and the text "Text n1".
     */
    private static Intent message(String id) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("telbero", id).putExtra("title", "Title " + id).putExtra("text", "Text " + id);
    }

    /**
     * Runs the service's handling of one intent on the test thread, bypassing the receiver, so any
     * notification is posted before handle returns.
     */
    private static void handle(Intent intent) {
        Robolectric.buildIntentService(GcmIntentService.class, intent).create().handleIntent();
    }

    /** Also checks that a repeated id replaces the notification rather than adding one. */
    private void assertOpens(Class<?> activity) {
        handle(message("n1"));
        handle(message("n1"));
        assertEquals(1, notifications.size());
        // The notification is looked up with n1 as the tag and the string's hash code as the
        // numeric id.
        Notification notification = notifications.getNotification("n1", "n1".hashCode());
        assertEquals("Title n1", shadowOf(notification).getContentTitle().toString());
        assertEquals("Text n1", shadowOf(notification).getContentText().toString());
        // The saved intent behind the content intent shows which activity a tap opens and that the
        // id is carried on to it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(activity.getName(), open.getComponent().getClassName());
        assertEquals("n1", open.getStringExtra("telbero"));
    }

    @Test
    public void receiverStartsTheServiceWithTheMessage() {
        app.sendBroadcast(message("r1"));
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // started service can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        assertEquals("r1", started.getStringExtra("telbero"));
    }

    @Test
    public void messageBecomesANotificationThatOpensThePhoneScreen() {
        assertOpens(SGActivitySmartphone.class);
    }

    /**
     * The large screen-size qualifier is the only difference from the phone test, so it alone
     * moves the target to the tablet activity.
     */
    @Test
    @Config(qualifiers = "large")
    public void onALargeScreenTheNotificationOpensTheTabletScreen() {
        assertOpens(SGActivityTablet.class);
    }

    @Test
    public void messageWithoutIdOrOfErrorTypePostsNone() {
        // The stub's getMessageType returns send_error as it stands; without the extra, the type
        // falls back to an ordinary message.
        handle(message("n3").putExtra("message_type", "send_error"));
        Intent withoutId = message("n4");
        // Same message but with no telbero extra, showing that the missing id alone keeps it from
        // being posted.
        withoutId.removeExtra("telbero");
        handle(withoutId);
        assertEquals(0, notifications.size());
    }
}
