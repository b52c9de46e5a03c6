/*
 * Reads and writes string settings in the private preferences file "hry".
 */
package com.talvonex.hry.utils;

import android.content.Context;

/** The app's settings, in one preferences file "hry". */
public class SPUtils {
    public static String getPrefString(Context context, String key, String def) {
        return context.getSharedPreferences("hry", Context.MODE_PRIVATE).getString(key, def);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply() writes to disk in the background; a following read still sees the new value.
        context.getSharedPreferences("hry", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
