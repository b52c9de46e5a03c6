/*
 * Shows a short toast with the given context.
 */
package com.talvonex.hry.utils;

import android.content.Context;
import android.widget.Toast;

public class T {
    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
