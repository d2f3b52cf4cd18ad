// Stand-in for the outside lsxlibrary: logs through android.util.Log.
package com.lsx.lsxlibrary.utils;

import android.util.Log;

public class LSXLogUtils {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
