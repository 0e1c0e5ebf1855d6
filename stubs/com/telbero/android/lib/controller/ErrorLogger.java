// Stand-in for the maker's app library, which is not available here.
package com.telbero.android.lib.controller;

import android.content.Context;

/** Holds where errors are reported and from which log level. Nothing logs through it yet. */
public class ErrorLogger {
    private static ErrorLogger instance;

    private String errorReportUrl;
    private int logLevel;

    public static synchronized ErrorLogger getInstance(Context context) {
        if (instance == null) {
            instance = new ErrorLogger();
        }
        return instance;
    }

    public void setErrorReportUrl(String errorReportUrl) {
        this.errorReportUrl = errorReportUrl;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
