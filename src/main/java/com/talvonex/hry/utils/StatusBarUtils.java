/*
 * Makes the status bar white and, where supported, its icons dark.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class StatusBarUtils {
    /** Dark icons from API 23. */
    public static void setWhiteStatusBarAndBlackText(Activity activity) {
        // Status bar colour exists only from API 21, so older devices are left unchanged.
        if (Build.VERSION.SDK_INT < 21) return;
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            // OR keeps the decor's existing UI flags and adds the light-status-bar one.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
