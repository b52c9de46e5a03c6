/*
 * Shows a short toast using the application context, so no activity is needed.
 */
package com.talvonex.hry.utils;

import android.widget.Toast;

import com.talvonex.hry.MyApplication;

public class ToastUtil {
    public static void showToast(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
