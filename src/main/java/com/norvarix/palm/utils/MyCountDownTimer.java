/*
 * Counts down on a button: on each tick it shows the whole seconds left and blocks taps. When the
 * time runs out, it enables the button and shows get_again.
 */
package com.norvarix.palm.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.norvarix.palm.R;

/**
 * Countdown of the "get code" button: disabled and showing the seconds left, then enabled again.
 */
public class MyCountDownTimer extends CountDownTimer {
    protected TextView button;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setClickable(false);
        // Integer division floors the value, so 59,800 ms shows "59s".
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setClickable(true);
        // The string comes from the button's own context, so no other context has to be kept.
        button.setText(button.getContext().getString(R.string.get_again));
    }
}
