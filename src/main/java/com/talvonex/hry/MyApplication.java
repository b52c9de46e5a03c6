/*
 * Sets up process-wide state at start: onCreate stores the Application as a static Context for
 * getContext, then initializes LitePal and Utils with it.
 */
package com.talvonex.hry;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import org.litepal.LitePal;

public class MyApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        LitePal.initialize(this);
        Utils.init(this);
    }

    public static Context getContext() {
        return sContext;
    }
}
