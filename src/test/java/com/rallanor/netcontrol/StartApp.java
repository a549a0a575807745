/*
 * Runs the whole start-up path once and prints what shows, rather than asserting on it. Three
 * ordinary apps and one system app with uid 1000 are installed before launch. If the home screen
 * appears, each tab's visible rows are printed through Device.rows.
 */
package com.rallanor.netcontrol;

import android.app.Activity;

import com.rallanor.netcontrol.ui.activities.HomeActivity;
import com.rallanor.netcontrol.ui.fragments.MobileDataFragment;
import com.rallanor.netcontrol.ui.fragments.WifiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: a few installed apps, the storage permission granted, the launcher starts
 * LaunchActivity; prints the screen that shows and each tab's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // With the permission granted, LaunchActivity loads the list and moves on to HomeActivity.
        Device.setUp(true);
        Device.installApp("org.example.browser", "Browser", 10061, false, true);
        Device.installApp("org.example.mail", "Mail", 10062, false, true);
        Device.installApp("org.example.maps", "Maps", 10063, false, true);
        // Marked with FLAG_SYSTEM, so the output shows whether a system app gets a row when the
        // stored list mode applies.
        Device.installApp("android.example.sync", "System sync", 1000, true, true);

        Activity shown = Device.launch();
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        // If LaunchActivity is still shown, no tabs exist and only the screen name is printed.
        if (shown instanceof HomeActivity) {
            HomeActivity home = (HomeActivity) shown;
            System.out.println("Wi-Fi tab: " + Device.rows(Device.tab(home, WifiFragment.class)));
            System.out.println("Mobile data tab: " + Device.rows(Device.tab(home, MobileDataFragment.class)));
        }
    }
}
