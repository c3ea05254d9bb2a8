/*
 * Count-down driven by one Runnable posted on a main-thread Handler. The end time is kept as an
 * elapsedRealtime deadline, so each tick reports the real time left even when a post runs late.
 * pause stores what remains, resume restarts from it, and cancel stops without changing it.
 */
package com.techappinnovation.lib.widgets;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

// Count-down on the main thread that can be paused and resumed with the time that was left.
public class MyCountDownTimer {
    public interface Listener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private final Listener listener;
    private long remaining;
    private long endAt;
    private boolean running, paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            long left = endAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                remaining = 0;
                listener.onFinish();
                return;
            }
            listener.onTick(left);
            // onTick may have cancelled or paused the timer, so running is checked again before
            // the next post.
            if (!running) return;
            // The delay is capped at the time left, so a 2500 ms count with a 1000 ms interval
            // ticks at 2500, 1500 and 500 left and finishes on the next run.
            handler.postDelayed(this, Math.min(interval, left));
        }
    };

    public MyCountDownTimer(long millisInFuture, long intervalMs, Listener listener) {
        this.remaining = millisInFuture;
        this.interval = Math.max(1, intervalMs);
        this.listener = listener;
    }

    public synchronized MyCountDownTimer start() {
        handler.removeCallbacks(tick);
        paused = false;
        running = true;
        // The deadline is rebuilt from remaining, which only pause and finishing update: after
        // cancel the count restarts from the last stored value, and after finishing it ends at
        // once.
        endAt = SystemClock.elapsedRealtime() + remaining;
        handler.post(tick);
        return this;
    }

    public synchronized void cancel() {
        running = false;
        paused = false;
        handler.removeCallbacks(tick);
    }

    public synchronized void pause() {
        if (!running) return;
        remaining = Math.max(0, endAt - SystemClock.elapsedRealtime());
        running = false;
        paused = true;
        handler.removeCallbacks(tick);
    }

    public synchronized void resume() {
        if (!paused) return;
        start();
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return paused;
    }
}
