package com.welrora.farmingcloud.util;

import android.os.Handler;
import android.os.Looper;

import com.e.a.b_2;
import com.e.a.i;

public class MainThreadBus extends b_2 {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadBus() {

    }

    public MainThreadBus(i enforcer) {
        super(enforcer);
    }

    /**
     * An event posted from another thread is re-posted through the main looper's handler. The
     * superclass therefore only ever receives it on the main thread.
     */
    @Override
    public void c(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.c(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    c(event);
                }
            });
        }
    }
}
