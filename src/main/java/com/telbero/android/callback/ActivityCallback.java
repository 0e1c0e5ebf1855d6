package com.telbero.android.callback;

/**
 * Marks an activity of this app that the app's components may call back. It has no members yet.
 */
public interface ActivityCallback {
}
