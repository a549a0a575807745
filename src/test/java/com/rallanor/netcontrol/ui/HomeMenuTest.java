/*
 * Exercises the home screen's toolbar menu through Robolectric: search, the show-all-apps toggle,
 * the two root checks, and the Settings and About screens. startApp installs three ordinary apps
 * and two with the system flag set, then opens home. Each test reads its result from the Wi-Fi
 * tab's rows, a toast, the stored settings or the opened activity. Rows read "name state", sorted
 * by name, and the app's own Net Control entry is among them.
 */
package com.rallanor.netcontrol.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rallanor.netcontrol.Device;
import com.rallanor.netcontrol.R;
import com.rallanor.netcontrol.apps.SnappyStore;
import com.rallanor.netcontrol.ui.activities.AboutActivity;
import com.rallanor.netcontrol.ui.activities.HomeActivity;
import com.rallanor.netcontrol.ui.fragments.WifiFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    private HomeActivity home;

    @Before
    public void startApp() {
        Device.setUp(true);
        Device.installApp("org.example.browser", "Browser", 10061, false, true);
        Device.installApp("org.example.mail", "Mail", 10062, false, true);
        Device.installApp("org.example.maps", "Maps", 10063, false, true);
        // Sync and Offline differ only in the last flag: with show-all on, Sync is listed and
        // Offline never is.
        Device.installApp("android.example.sync", "Sync", 1000, true, true);
        Device.installApp("android.example.offline", "Offline", 1001, true, false);
        home = (HomeActivity) Device.launch();
    }

    /**
     * Settings and About are reached through an intent, so this opens the activity that home
     * started last.
     */
    private Activity openStarted() {
        return Device.open(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void searchFiltersTheShownTabByNameAndClearingShowsAllAgain() {
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_item_search).getActionView();

        // "mA" must match Mail and Maps but not Browser or Net Control, so matching ignores case.
        search.setQuery("mA", false);
        Device.idle();
        assertEquals(Arrays.asList("Mail wifi_on", "Maps wifi_on"), Device.rows(Device.tab(home, WifiFragment.class)));

        // An empty query brings back all four rows, still without system apps, since show-all is
        // off.
        search.setQuery("", false);
        Device.idle();
        assertEquals(Arrays.asList("Browser wifi_on", "Mail wifi_on", "Maps wifi_on", "Net Control wifi_on"),
                Device.rows(Device.tab(home, WifiFragment.class)));
    }

    @Test
    public void showAllAppsAddsSystemAppsAllowedToConnectAndUntickingRemovesThem() {
        Device.pickMenuItem(home, R.id.menu_item_show_all_apps);

        assertTrue(new SnappyStore().isShowAllApps());
        // The latest progress dialog must already be dismissed when the pick returns.
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("Browser wifi_on", "Mail wifi_on", "Maps wifi_on", "Net Control wifi_on", "Sync wifi_on"),
                Device.rows(Device.tab(home, WifiFragment.class)));

        // Picking the same item again unticks it, and Sync drops out of the list.
        Device.pickMenuItem(home, R.id.menu_item_show_all_apps);

        assertFalse(new SnappyStore().isShowAllApps());
        assertEquals(Arrays.asList("Browser wifi_on", "Mail wifi_on", "Maps wifi_on", "Net Control wifi_on"),
                Device.rows(Device.tab(home, WifiFragment.class)));
    }

    @Test
    public void rootChecksReportThatRootIsFoundAndGiven() {
        // Each check reports only after the started services run, and the test expects the
        // positive toast from both.
        Device.pickMenuItem(home, R.id.menu_item_check_root);
        Device.runStartedServices();
        assertEquals("Root found", ShadowToast.getTextOfLatestToast());

        Device.pickMenuItem(home, R.id.menu_item_check_root_access);
        Device.runStartedServices();
        assertEquals("Root access given", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsShowAndStoreTheRunAtStartupSwitch() {
        // The stored true must show as a checked switch, and each click must write the new state
        // at once.
        new SnappyStore().setRunAtStartup(true);
        Device.pickMenuItem(home, R.id.menu_item_settings);
        Activity settings = openStarted();
        SwitchCompat runAtStartup = (SwitchCompat) settings.findViewById(R.id.switchaompat_run_at_startup);

        assertTrue(runAtStartup.isChecked());
        runAtStartup.performClick();
        assertFalse(new SnappyStore().isRunAtStartup());
        runAtStartup.performClick();
        assertTrue(new SnappyStore().isRunAtStartup());
    }

    @Test
    public void aboutShowsTheAppsNameAndVersionAndGoesBack() {
        Device.pickMenuItem(home, R.id.menu_item_about);
        Activity about = openStarted();

        assertTrue(about instanceof AboutActivity);
        Toolbar toolbar = (Toolbar) about.findViewById(R.id.toolbar);
        assertEquals("About", toolbar.getTitle().toString());
        assertEquals("Net Control Version 1.0", ((TextView) about.findViewById(R.id.text_view_version)).getText().toString());
        // Clicks every ImageButton child of the toolbar, after which About must be finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick(); // the back arrow
            }
        }
        assertTrue(about.isFinishing());
    }
}
