/*
 * Holds nothing but one fixed authority literal, returned unchanged on every call.
 */
package com.telbero.android.controller.provider;

/**
 * Names the app's content provider authority, which SGActivityMain hands to initApp.
 */
public class SGClientContentProvider {

    public static String getAuthority() {
        return "com.telbero.android.app10126.provider";
    }
}
