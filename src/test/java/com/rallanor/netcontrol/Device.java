/*
 * Test helpers that act as the device and the system around the app under Robolectric. A test
 * calls setUp first, installs apps with installApp, and then uses launch or open to build
 * activities through their full setup. After each step, the main looper is idled so that posted
 * AsyncTask results and UI work have run. Helpers such as runStartedServices, pickMenuItem and
 * tapToggle drive the app, while tab and rows read the visible list back as plain strings for
 * assertions.
 */
package com.rallanor.netcontrol;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallanor.netcontrol.ui.activities.HomeActivity;
import com.rallanor.netcontrol.ui.activities.LaunchActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's part under Robolectric: installed apps, the storage permission, the launcher, and
 * the system starting what the app asks for.
 */
public final class Device {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private Device() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Background work of AsyncTasks runs at once; its result still waits for the main looper. */
    public static void setUp(boolean storagePermission) {
        // Runnable::run runs each task's background step on the calling thread, so no worker
        // thread has to finish before the test goes on.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        if (storagePermission) {
            // Grants WRITE_EXTERNAL_STORAGE; passing false leaves it denied, so LaunchActivity
            // shows its permission snackbar instead of loading apps.
            shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * For example, installApp("org.example.mail", "Mail", 10062, false, true) adds a non-system
     * package labelled "Mail" under uid 10062 that holds a granted INTERNET permission.
     */
    public static void installApp(String packageName, String label, int uid, boolean system, boolean internet) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.uid = uid;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        if (internet) {
            info.requestedPermissions = new String[] {Manifest.permission.INTERNET};
            info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        }
        // The shadow package manager then lists this package to the app as if it were installed.
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as the launcher does and returns the activity that shows in the end. */
    public static Activity launch() {
        // Uses the same launch intent the home screen would, so LaunchActivity starts as it would
        // from a tap on its icon.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        // Idling runs the task's posted result, which is where LaunchActivity starts HomeActivity.
        idle();
        Intent next = shadowOf(launch).getNextStartedActivity();
        // A null intent means LaunchActivity never moved on, for example without the storage
        // permission, so that activity is returned.
        return next == null ? launch : open(next);
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        // setup takes the activity through create, start, post-create and resume, as a real start
        // does.
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) classOf(intent), intent).setup().get();
        idle();
        return activity;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test straight away.
            throw new AssertionError(e);
        }
    }

    /** The system's part: starts each service the app asked for and lets it run its intent. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() {
        Intent intent;
        // Drains the queue one intent at a time, so a service started by another service during
        // this loop is run too.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            Service service = Robolectric.buildService((Class<? extends Service>) classOf(intent), intent)
                    .create().startCommand(0, 1).get();
            // Reads the service's private mServiceLooper by reflection and idles it, so the queued
            // intent is handled before the main looper runs its results.
            shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
            idle();
        }
    }

    /** Picks an item of the activity's toolbar menu, as a tap does. */
    public static void pickMenuItem(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        // Idling lets the work the item started, such as toasts or list updates, run before the
        // test checks anything.
        idle();
    }

    /** Taps the toggle of the row that shows the named app. */
    public static void tapToggle(RecyclerView list, String appName) {
        // Only rows that are laid out are searched, so an app scrolled off screen ends in the
        // AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (appName.equals(((TextView) row.findViewById(R.id.text_view_app_name)).getText().toString())) {
                row.findViewById(R.id.imageView_cut_uncut).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + appName);
    }

    public static RecyclerView tab(HomeActivity home, Class<? extends Fragment> tab) {
        // Returns the first fragment of the given class.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                // Each tab's root view is its RecyclerView.
                return (RecyclerView) fragment.getView();
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** Each shown row: the app's name and the toggle's drawable name. */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.text_view_app_name);
            ImageView toggle = (ImageView) row.findViewById(R.id.imageView_cut_uncut);
            // getCreatedFromResId gives the resource id the drawable was loaded from, which tells
            // which toggle icon is shown.
            int drawable = shadowOf(toggle.getDrawable()).getCreatedFromResId();
            // Each entry reads as the app name, a space, and the drawable's resource entry name.
            rows.add(name.getText() + " " + app().getResources().getResourceEntryName(drawable));
        }
        return rows;
    }
}
