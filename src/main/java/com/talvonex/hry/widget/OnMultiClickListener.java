package com.talvonex.hry.widget;

import android.os.SystemClock;
import android.view.View;

/** Passes a tap on only when the last accepted one was more than 500 ms ago. */
public abstract class OnMultiClickListener implements View.OnClickListener {
    /** 0: no tap yet; the first always passes (uptime may be under 500 ms). */
    private long mLastTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (mLastTime == 0 || now - mLastTime > 500) {
            mLastTime = now;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
