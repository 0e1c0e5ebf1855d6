/*
 * Stand-in for the maker's app library, which is not available here.
 * The library has no resources of its own, so its words are literals.
 */
package com.telbero.android.lib.view.custom.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telbero.android.lib.controller.AppController;

/** Debug-build dialog for the API server URL and the app identifier. */
public class ServerConfigDialog extends DialogFragment {

    /** Replaces the value in use; a null or empty one leaves it. So does setAppIdentifier. */
    public static void setApiServerUrl(Context context, String apiServerUrl) {
        if (!TextUtils.isEmpty(apiServerUrl)) {
            AppController.apiServerUrl = apiServerUrl;
        }
    }

    public static void setAppIdentifier(String appIdentifier) {
        if (!TextUtils.isEmpty(appIdentifier)) {
            AppController.appIdentifier = appIdentifier;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        EditText apiServerUrl = new EditText(context);
        apiServerUrl.setHint("API server URL");
        apiServerUrl.setText(AppController.apiServerUrl);
        EditText appIdentifier = new EditText(context);
        appIdentifier.setHint("App identifier");
        appIdentifier.setText(AppController.appIdentifier);
        LinearLayout fields = new LinearLayout(context);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(apiServerUrl);
        fields.addView(appIdentifier);

        return new AlertDialog.Builder(context)
                .setTitle("Server configuration")
                .setView(fields)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String url = apiServerUrl.getText().toString();
                    String identifier = appIdentifier.getText().toString();
                    PreferenceManager.getDefaultSharedPreferences(context).edit()
                            .putString("sg_api_server_url", url)
                            .putString("sg_app_identifier", identifier)
                            .putInt("show_server_config_dialog", 0)
                            .apply();
                    setApiServerUrl(context, url);
                    setAppIdentifier(identifier);
                    ((ServerConfigDialogListener) context).onServerConfigFinished();
                })
                .setNegativeButton(android.R.string.cancel,
                        (dialog, which) -> ((ServerConfigDialogListener) context).onServerConfigCancelled())
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ((ServerConfigDialogListener) getActivity()).onServerConfigCancelled();
    }
}
