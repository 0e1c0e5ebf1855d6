/*
 * Turns incoming cloud push messages into system notifications that open the app's main screen.
 * onHandleIntent reads the message type and extras, picks the tablet or smartphone activity, and
 * sends the "telbero" id to it in a one-shot PendingIntent. The notification is posted under that
 * id, and the wake lock from the broadcast receiver is released at the end.
 * SGActivityMain.checkPushMessage reads the id again when the activity is created or gets a new
 * intent.
 */
package com.telbero.android.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.telbero.android.app10126.R;
import com.telbero.android.lib.push.PushHandler;
import com.telbero.android.view.SGActivitySmartphone;
import com.telbero.android.view.SGActivityTablet;

public class GcmIntentService extends IntentService implements PushHandler {

    /**
     * Set in the constructor to the simple class name and used as the log tag.
     */
    private String tag;
    private NotificationManager notificationManager;
    /**
     * Worked out again for each data message, so a change in configuration between pushes is
     * picked up.
     */
    private boolean isTablet;


    public GcmIntentService() {
        super("GcmIntentService");
        this.tag = this.getClass().getSimpleName();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // When the extras are empty, the message is skipped, but the wake lock is still released
        // below.
        if (!extras.isEmpty()) {
            /**
             * Filter messages based on message type; any other message type is ignored.
             */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                Log.e(this.tag, "PushMessageType : Error");
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                // Deleted messages on the server.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // Masks the screen size bits, so only large or xlarge layouts count as
                // tablet-sized.
                isTablet = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
                // A large screen counts as a tablet only if the API level is at least Honeycomb
                // and the isTabletApp resource is true; otherwise the smartphone activity is used.
                if (isTablet && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && getResources().getBoolean(R.bool.isTabletApp)) {
                    this.isTablet = true;
                } else {
                    this.isTablet = false;
                }

                this.notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

                // The "telbero" extra carries the notification id; without it no notification is
                // shown.
                String notificationId = extras.getString("telbero");

                if (notificationId != null) {

                    String title = extras.getString("title");
                    String text = extras.getString("text");

                    Bundle data = new Bundle();

                    // Only the id is passed on to the activity; title and text are used only in
                    // the notification.
                    data.putString("telbero", notificationId);

                    Intent openIntent;
                    if (this.isTablet) {
                        openIntent = new Intent(this, SGActivityTablet.class);
                    } else {
                        openIntent = new Intent(this, SGActivitySmartphone.class);
                    }

                    openIntent.putExtras(data);

                    // With SINGLE_TOP, an instance already on top gets onNewIntent instead of a
                    // new instance, and SGActivityMain handles that path.
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    // The id's hashCode is the request code, so each id gets its own
                    // PendingIntent. UPDATE_CURRENT replaces the extras of a matching one.
                    PendingIntent openPendingIntent = PendingIntent.getActivity(this, notificationId.hashCode(), openIntent,
                            PendingIntent.FLAG_ONE_SHOT |
                                    PendingIntent.FLAG_UPDATE_CURRENT
                    );

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.telbero_icon)
                            .setContentTitle(title)
                            .setContentText(text)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true);

                    mBuilder.setContentIntent(openPendingIntent);
                    // The id is both tag and number, so a second push with the same id replaces
                    // the shown notification instead of adding another.
                    this.notificationManager.notify(notificationId, notificationId.hashCode(), mBuilder.build());
                } else {
                    Log.w(this.tag, "can not perform sendNotificationTest() => notificationId is null.");
                }
            }
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
