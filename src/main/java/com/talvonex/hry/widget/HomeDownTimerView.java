/*
 * Shows a countdown set by setTime, redrawing once a second on the main looper until zero.
 * Counting starts with start() or when the view is attached, and stops when it is detached, so the
 * remaining seconds survive while the view is off screen.
 */
package com.talvonex.hry.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/** Shows HH:MM:SS and counts down once a second until zero. */
public class HomeDownTimerView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int seconds;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Guards against going below zero if a tick runs at zero.
            if (seconds > 0) seconds--;
            show();
            // Reposts only while time remains, so the countdown ends at 00:00:00.
            if (seconds > 0) handler.postDelayed(this, 1000);
        }
    };

    public HomeDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int hour, int min, int second) {
        seconds = hour * 3600 + min * 60 + second;
    }

    /** Shows the time and starts counting; a running countdown is replaced. */
    public void start() {
        handler.removeCallbacks(tick);
        show();
        if (seconds > 0) handler.postDelayed(tick, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a tick from being posted twice when attach follows start().
        handler.removeCallbacks(tick);
        if (seconds > 0) handler.postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private void show() {
        // 3725 seconds shows as 01:02:05; more than 99 hours shows more hour digits.
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
