package com.welrora.farmingcloud;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.concurrent.Callable;

import apiserver.ApiServer;

/**
 * Starts the API stand-in once for the test run and points the app at it; waits for the app's
 * asynchronous work on the main looper.
 */
public final class TestApi {
    /**
     * Null until server() first runs. After that, every caller gets the same instance.
     */
    private static ApiServer server;

    /**
     * Synchronized so two first calls at the same time cannot start two servers.
     */
    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                // Port 0 lets the system choose a free port, and baseUrl then reports the one in
                // use.
                server = ApiServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // Set only after a successful start. A failed start throws before the property
            // changes.
            System.setProperty("farmingcloud.api.url", server.baseUrl());
        }
        return server;
    }

    /**
     * The stand-in running and the app's singletons dropped: the host makes a new App for each
     * test, and these would keep the last one's preferences, bus subscribers and screens.
     */
    public static ApiServer fresh() {
        try {
            for (Class<?> type : new Class<?>[]{com.welrora.farmingcloud.util.AppPreferences.class,
                    com.welrora.farmingcloud.util.LocationHistoryDb.class, com.welrora.farmingcloud.util.BusProvider.class,
                    com.baidu.tts.client.SpeechSynthesizer.class, android.support.v4.content.FileProvider.class}) {
                // Takes each static field whose type is its own class (the singleton instances),
                // plus any field named bus or sCache whatever its type.
                for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                    // FileProvider's cached roots point into the previous test's folders
                    if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == type
                            || field.getName().equals("bus") || field.getName().equals("sCache")) {
                        field.setAccessible(true);
                        // sCache gets an empty map rather than null. Every other matched field
                        // becomes null.
                        field.set(null, field.getName().equals("sCache") ? new java.util.HashMap<>() : null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // The app's own list of activities is emptied directly rather than through the reflection
        // above.
        App.activities.clear();
        return server();
    }

    /** The value, or the error, that one of the app's API calls gives. */
    public static Object result(rx.Observable<?> call) {
        final Object[] reply = new Object[1];
        // Whichever of value or error arrives first fills the slot. A call that completes with
        // nothing, or emits null, times out in await.
        call.subscribe(value -> reply[0] = value, error -> reply[0] = error);
        await(() -> reply[0] != null);
        return reply[0];
    }

    /**
     * Logs in by password through the app's API call and stores the user, the location and the
     * link table, as the start and the login screen leave them.
     */
    public static com.welrora.farmingcloud.model.UserInfoModel login(String username, String password) {
        server();
        // The cast assumes the login succeeded. An ApiException from result would fail here with a
        // ClassCastException.
        com.welrora.farmingcloud.model.UserInfoModel user = (com.welrora.farmingcloud.model.UserInfoModel) result(
                com.welrora.farmingcloud.network.ApiRequests.getData(com.welrora.farmingcloud.network.request.LoginParams
                        .buildLoginParams(username, password), com.welrora.farmingcloud.model.UserInfoModel.class));
        com.welrora.farmingcloud.util.AppPreferences.getInstance().saveUserInfo(user);
        com.welrora.farmingcloud.util.AppPreferences.getInstance().saveLocation(user.getLocation());
        // The link table comes from a second call through the same result helper and is stored as
        // well.
        com.welrora.farmingcloud.util.AppPreferences.getInstance().saveLink((com.welrora.farmingcloud.model.LinkModel) result(
                com.welrora.farmingcloud.network.ApiRequests.getData(com.welrora.farmingcloud.network.request.H5Params.buildH5Params(),
                        com.welrora.farmingcloud.model.LinkModel.class)));
        return user;
    }

    /** Runs the main looper as await does for the given time of its clock. */
    public static void runFor(long millis) {
        // Measured on the looper's clock, which await moves 5 ms per turn, so runFor(100) takes
        // about 20 turns.
        long until = android.os.SystemClock.uptimeMillis() + millis;
        await(() -> android.os.SystemClock.uptimeMillis() >= until);
    }

    /**
     * Runs the main looper until the condition holds, ten seconds at most. Its clock goes on 5 ms a
     * turn, and a turn runs the tasks due by then one at a time, so that a task that posts itself
     * again at once (a scroller's animation) sees the time pass as on a device. It takes one turn
     * at least, as a user's next step comes after the screen has settled.
     */
    public static void await(Callable<Boolean> condition) {
        // The ten-second limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        try {
            do {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                ShadowLooper looper = shadowOf(Looper.getMainLooper());
                // At most 200 tasks per turn, so a task that keeps posting itself cannot hold this
                // loop forever.
                for (int task = 0; task < 200 && !looper.isIdle(); task++) {
                    looper.runOneTask();
                }
                // The clock moves only after the tasks already due have run, so anything due later
                // waits for a following turn.
                ShadowSystemClock.advanceBy(Duration.ofMillis(5));
                // A short real sleep gives other threads time to post their results to the looper.
                Thread.sleep(3);
            } while (!condition.call());
        } catch (AssertionError e) {
            // The timeout and failed assertions pass through unchanged so they read as test
            // failures. Any other exception from the condition is wrapped.
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
