// Stand-in for the maker's app library, which is not available here.
package com.telbero.android.lib.view.custom.dialog;

/** The activity that shows a ServerConfigDialog hears how it ended. */
public interface ServerConfigDialogListener {
    void onServerConfigFinished();

    void onServerConfigCancelled();
}
