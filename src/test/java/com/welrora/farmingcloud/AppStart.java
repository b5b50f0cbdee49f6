/*
 * The app's start command: runs the app in its host, Robolectric. It starts the API stand-in on a
 * free local port and points the app at it, answers the permission dialog as a user would, launches
 * the manifest's launcher activity (the host creates App), goes through the splash to MainActivity
 * and prints what the screen shows. Run it with: mvn -q test-compile exec:exec@start
 */
package com.welrora.farmingcloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrora.farmingcloud.ui.activity.MainActivity;
import com.welrora.farmingcloud.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric loads the app's classes, resources and manifest into a simulated device. main drives
 * this same test class through JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Runs the run test, prints each failure's stack trace, and exits with 1 on any failure or 0
     * otherwise.
     */
    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(AppStart.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        // Prints the resumed activity's name, then every visible text in layout order, one per
        // line.
        Activity main = start();
        System.out.println("Resumed: " + main.getClass().getSimpleName());
        for (String text : shownTexts(main.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }

    /**
     * From the launcher to MainActivity showing the home tab's data, with the device at a fix in
     * Jinan.
     */
    public static MainActivity start() {
        TestApi.fresh();
        Activity splash = launch(true);
        final View experience = splash.findViewById(R.id.text_experience);
        // The guide pager is found by walking the view tree, and it is only usable once its
        // adapter is set, so both conditions are polled.
        TestApi.await(() -> pager(splash.getWindow().getDecorView()) != null && pager(splash.getWindow().getDecorView()).getAdapter() != null);
        ViewPager guide = pager(splash.getWindow().getDecorView());
        // Moves to the last guide page before waiting for the button to show.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        // The guide fades in once the fix is placed; the button answers when the fade ends.
        TestApi.await(() -> experience.getVisibility() == View.VISIBLE && AppPreferences.getInstance().getLocation() != null);
        // idleFor runs every main-looper task due within the next second of its clock, which
        // covers the end of the fade.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        experience.performClick();
        ShadowActivity shadow = shadowOf(splash);
        // The click may start the next activity only after queued work, so the shadow is polled
        // until an intent is recorded.
        TestApi.await(() -> shadow.peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the recorded intent, and build creates and resumes its
        // activity. The cast throws if the splash started anything but MainActivity.
        final MainActivity main = (MainActivity) build(shadow.getNextStartedActivity());
        // Waits for rows to be laid out, not just for an adapter with items, so callers can read
        // the screen as soon as this returns.
        TestApi.await(() -> {
            RecyclerView list = main.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0;
        });
        return main;
    }

    /**
     * Launches the manifest's launcher activity, with the device at a fix in Jinan or with no
     * location at all, and grants the permissions it asks for.
     */
    public static Activity launch(boolean withFix) {
        Application app = RuntimeEnvironment.getApplication();
        if (withFix) {
            // The network provider is enabled and handed this fix as its last known location, so a
            // last-known-location lookup finds it without waiting for an update.
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(36.66);
            fix.setLongitude(117.07);
            fix.setTime(System.currentTimeMillis());
            LocationManager locationManager = app.getSystemService(LocationManager.class);
            shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        }
        // The intent comes from the manifest's launcher entry, so the test follows whatever
        // activity the manifest names.
        Activity splash = build(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Handled right after launch, because the launcher may open the permission screen before
        // anything else.
        answerPermissions(splash);
        return splash;
    }

    /** Builds the activity an intent names, as the system would start it. */
    public static Activity build(Intent intent) {
        try {
            // Only the class name in the intent's component is used. An intent with no component
            // would throw a NullPointerException here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start, postCreate and resume and makes it
            // visible, so the caller gets a screen that is showing.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Grants, at the system's dialog, whatever the permission screen asks for. */
    public static void answerPermissions(Activity from) {
        // peek leaves the intent in place, so when it is not the permission screen the caller can
        // still take it.
        Intent next = shadowOf(from).peekNextStartedActivity();
        // Matched by class-name suffix, so any activity whose name ends in PermissionActivity
        // counts.
        if (next == null || !next.getComponent().getClassName().endsWith("PermissionActivity")) {
            return;
        }
        Activity asking = build(shadowOf(from).getNextStartedActivity());
        // The request this screen made while being set up. It is expected to ask for at least one
        // permission.
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        // Discards whatever the permission screen itself started, if anything.
        shadowOf(asking).getNextStartedActivity();
        // Granted in the shadow application first, so permission checks after the callback see the
        // grant just as the callback does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Delivered straight to the activity with every result granted, as the system would after
        // the user allows all.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /**
     * Depth-first in child order, returning the first ViewPager found, or null when there is none.
     */
    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view drops its whole subtree, since isShown is false when the view or any
        // ancestor is not visible.
        if (!view.isShown()) {
            return texts;
        }
        // Empty texts are skipped, so labels with no text add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
