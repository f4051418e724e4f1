/*
 * Builds one Android CountDownTimer from a list of orders through chained setters and forwards its
 * ticks and finish to the two delegates. The expected order is create, setMillisInFuture and the
 * other setters, then start; cancel stops and drops the running timer. start reads the duration,
 * interval and delegates once, so later setter calls do not change a timer that is already
 * running.
 */
package com.norvarix.palm.utils;

import android.os.CountDownTimer;

import com.norvarix.palm.account.order.model.NewOrder;

import java.util.List;

/**
 * One countdown for a list of orders: it runs as long as the order with the most pay time left,
 * ticking every countDownInterval ms.
 */
public class SuperCountTimer {
    /**
     * Total run time in ms; zero or less makes start do nothing.
     */
    private long millisInFuture;
    /**
     * Tick period in ms; it keeps its value across create, which resets only the duration and the
     * delegates.
     */
    private long countDownInterval = 1000;
    private TickDelegate tickDelegate;
    private FinishDelegate finishDelegate;
    private CountDownTimer timer;

    public interface TickDelegate {
        void onTick(long millisUntilFinished);
    }

    public interface FinishDelegate {
        void onFinish();
    }

    /**
     * Resets this same instance instead of making a new one, so a reused instance does not keep
     * the previous list's callbacks.
     */
    public SuperCountTimer create() {
        millisInFuture = 0;
        tickDelegate = null;
        finishDelegate = null;
        return this;
    }

    /**
     * The longest payRemaindSecond of the orders, in ms.
     */
    public SuperCountTimer setMillisInFuture(List<NewOrder> orders) {
        long max = 0;
        if (orders != null) {
            for (NewOrder order : orders) {
                // Multiplying by 1000L keeps the product in long; orders with 90 and 300 seconds
                // left give max = 300000 ms.
                max = Math.max(max, order.getPayRemaindSecond() * 1000L);
            }
        }
        millisInFuture = max;
        return this;
    }

    public SuperCountTimer setCountDownInterval(long countDownInterval) {
        this.countDownInterval = countDownInterval;
        return this;
    }

    public SuperCountTimer setTickDelegate(TickDelegate tickDelegate) {
        this.tickDelegate = tickDelegate;
        return this;
    }

    public SuperCountTimer setFinishDelegate(FinishDelegate finishDelegate) {
        this.finishDelegate = finishDelegate;
        return this;
    }

    public SuperCountTimer start() {
        // A null or empty list, or orders with nothing left, leave the duration at 0, so no timer
        // is made and neither delegate is called, not even onFinish.
        if (millisInFuture <= 0) {
            return this;
        }
        // The delegates are copied into finals so the running timer keeps the ones set before
        // start even if the setters or create change the fields later.
        final TickDelegate tick = tickDelegate;
        final FinishDelegate finish = finishDelegate;
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tick != null) {
                    tick.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (finish != null) {
                    finish.onFinish();
                }
            }
        };
        timer.start();
        return this;
    }

    /**
     * Clearing the field makes a second cancel a no-op; a cancelled CountDownTimer does not call
     * onFinish.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
