package com.talvonex.hry.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.talvonex.hry.MyApplication;

import java.io.File;

/** Back button, permissions (103 location, 111 album), picture copies. */
public class DxUtils {
    /** The listener waiting for the user's answer, and its request code. */
    private static OnApplyPermissionListener sPending;
    private static int sPendingCode;
    private Activity mActivity;
    private OnApplyPermissionListener mListener;

    public static void setBackBtn(Activity activity, View back) {
        back.setOnClickListener(v -> activity.finish());
    }

    public DxUtils permissionUtils(Activity activity, OnApplyPermissionListener listener) {
        mActivity = activity;
        mListener = listener;
        return this;
    }

    /** Calls the listener now when held; else asks, and calls it once granted. */
    public void checkPermission(int requestCode) {
        String[] perms = requestCode == 103
                ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}
                : new String[]{Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE};
        // Either location permission will do (the user may allow only the approximate one).
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(mActivity, perm) == PackageManager.PERMISSION_GRANTED) {
                mListener.onApplyPermission();
                return;
            }
        }
        sPending = mListener;
        sPendingCode = requestCode;
        ActivityCompat.requestPermissions(mActivity, perms, requestCode);
    }

    /** Called by BaseActivity with the user's answer. */
    public static void onPermissionResult(int requestCode, int[] grantResults) {
        OnApplyPermissionListener pending = sPending;
        if (pending == null || requestCode != sPendingCode) return;
        sPending = null;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                pending.onApplyPermission();
                return;
            }
        }
    }

    /** Copies src into the app's files dir as name + ".jpg"; returns the copy. */
    public static File saveImageFile(File src, String name) {
        File copy = new File(MyApplication.getContext().getFilesDir(), name + ".jpg");
        FileUtils.copy(src, copy);
        return copy;
    }

    public interface OnApplyPermissionListener {
        void onApplyPermission();
    }
}
