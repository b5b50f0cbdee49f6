package com.welrora.farmingcloud;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import apiserver.ApiServer;

/**
 * Starts the API stand-in once for the test run and points the app at it; waits for the app's
 * asynchronous work on the main looper.
 */
public final class TestApi {
    private static ApiServer server;

    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = ApiServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("farmingcloud.api.url", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
