// Stand-in for the maker's app library, which is not available here.
package com.telbero.android.lib.controller;

import android.content.Context;
import android.util.Log;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Default uncaught exception handler: posts the stack trace to the crash report URL, then hands the
 * exception to the handler that was the default before it.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler previousHandler;
    private String crashReportUrl;

    public static synchronized CrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CrashHandler();
        }
        if (Thread.getDefaultUncaughtExceptionHandler() != instance) {
            instance.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        return instance;
    }

    public void setCrashReportUrl(String crashReportUrl) {
        this.crashReportUrl = crashReportUrl;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));
        // Android refuses network calls on the main thread, so the report goes on its own thread.
        Thread poster = new Thread(() -> postReport(stackTrace.toString()));
        poster.start();
        try {
            poster.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    private void postReport(String report) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(crashReportUrl).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            try (OutputStream body = connection.getOutputStream()) {
                body.write(report.getBytes("UTF-8"));
            }
            connection.getResponseCode();
        } catch (Exception e) {
            // Caught whole: an exception escaping here would come back to this handler.
            Log.e("CrashHandler", "crash report not sent", e);
        }
    }
}
