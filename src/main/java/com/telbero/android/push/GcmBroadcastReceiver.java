/*
 * Routes cloud message broadcasts to GcmIntentService; the receiver does no work of its own.
 */
package com.telbero.android.push;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives the cloud message broadcast and hands it to GcmIntentService under a wake lock, which
 * the service releases when it is done.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // new Intent(intent) copies the action and extras, so the service sees the message as
        // broadcast, with only the target class changed.
        startWakefulService(context, new Intent(intent).setClass(context, GcmIntentService.class));
    }
}
