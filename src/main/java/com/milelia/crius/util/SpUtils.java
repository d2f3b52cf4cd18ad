/*
 * Reads the stored login token from the default shared preferences; getInstance builds a new
 * wrapper on every call.
 */
package com.milelia.crius.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SpUtils {
    private SharedPreferences sp;

    private SpUtils(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SpUtils getInstance(Context context) {
        return new SpUtils(context);
    }

    public String getToken() {
        // Empty string when no token has been stored.
        return sp.getString("token", "");
    }
}
