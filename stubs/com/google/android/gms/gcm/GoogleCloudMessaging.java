/*
 * Stand-in for Google Play services' cloud messaging client, which no registry here serves. It
 * holds only what GcmIntentService calls: reading the type of a received message.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    public static GoogleCloudMessaging getInstance(Context context) {
        // Returns a new client on every call, where Play services hands back one shared instance.
        return new GoogleCloudMessaging();
    }

    /** The intent's message_type extra; an intent without one carries an ordinary message. */
    public String getMessageType(Intent intent) {
        String messageType = intent.getStringExtra("message_type");
        return messageType == null ? MESSAGE_TYPE_MESSAGE : messageType;
    }
}
