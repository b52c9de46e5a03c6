package com.talvonex.hry.utils;

import android.os.CountDownTimer;

import com.allen.library.SuperButton;

/** The check-code button's countdown: seconds left, disabled until the end. */
public class TimeCountButton extends CountDownTimer {
    private SuperButton mButton;

    public TimeCountButton(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setButton(SuperButton button) { mButton = button; }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        mButton.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    /** Also called to end it early. */
    @Override
    public void onFinish() {
        cancel();
        mButton.setText("获取验证码");
        mButton.setEnabled(true);
    }
}
