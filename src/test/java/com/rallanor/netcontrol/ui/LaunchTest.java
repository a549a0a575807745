/*
 * Tests what happens when LaunchActivity starts under Robolectric. With the storage permission, it
 * stores the installed apps and opens HomeActivity with its Wi-Fi and mobile-data tabs. Without
 * the permission, it stays put and asks for it through a snackbar. Further tests cover an icon
 * folder that cannot be made on the first launch, and a home screen opened with no stored app
 * list.
 */
package com.rallanor.netcontrol.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallanor.netcontrol.Device;
import com.rallanor.netcontrol.R;
import com.rallanor.netcontrol.apps.AppInfo;
import com.rallanor.netcontrol.apps.Intents;
import com.rallanor.netcontrol.apps.SnappyStore;
import com.rallanor.netcontrol.ui.activities.HomeActivity;
import com.rallanor.netcontrol.ui.activities.LaunchActivity;
import com.rallanor.netcontrol.ui.fragments.MobileDataFragment;
import com.rallanor.netcontrol.ui.fragments.WifiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchStoresTheInstalledAppsAndOpensHomeWithBothTabs() {
        Device.setUp(true);
        Device.installApp("org.example.mail", "mail", 10062, false, true);
        Device.installApp("org.example.browser", "Browser", 10061, false, false);
        // Sync has the flag that HomeMenuTest treats as system and is left out of the stored list.
        Device.installApp("android.example.sync", "Sync", 1000, true, true);

        Activity shown = Device.launch();

        List<String> stored = new ArrayList<>();
        for (AppInfo app : new SnappyStore().getAppsList()) {
            stored.add(app.getName() + ":" + app.getUid());
        }
        // The list is sorted ignoring case, so lowercase "mail" falls between "Browser" and "Net
        // Control". Browser is kept although its last flag is false, and the app itself is stored
        // under its own uid.
        assertEquals(Arrays.asList("Browser:10061", "mail:10062", "Net Control:" + Device.app().getApplicationInfo().uid), stored);
        HomeActivity home = (HomeActivity) shown;
        RecyclerView wifi = Device.tab(home, WifiFragment.class);
        // The first row's icon view must hold a drawable, so its icon was saved and loaded.
        assertNotNull(((ImageView) wifi.getChildAt(0).findViewById(R.id.image_view_app_icon)).getDrawable());
        assertEquals(Arrays.asList("Browser wifi_on", "mail wifi_on", "Net Control wifi_on"),
                Device.rows(wifi));
        assertEquals(Arrays.asList("Browser data_on", "mail data_on", "Net Control data_on"),
                Device.rows(Device.tab(home, MobileDataFragment.class)));
    }

    @Test
    public void anIconThatFailedToSaveIsSavedOnTheNextLaunch() throws Exception {
        Device.setUp(true);
        Device.installApp("org.example.mail", "Mail", 10062, false, true);
        // A plain file at this path blocks making the folder the test treats as the icon folder,
        // so the first launch stores the app with a null icon URI.
        File iconFolder = new File(Environment.getExternalStorageDirectory(), ".net control");
        iconFolder.createNewFile();

        Device.launch();
        assertNull(new SnappyStore().getAppsList().get(0).getIconUri());
        // With the file gone, the next launch must fill in the missing icon URI of the app already
        // stored.
        iconFolder.delete();
        Device.launch();

        assertNotNull(new SnappyStore().getAppsList().get(0).getIconUri());
    }

    @Test
    public void withoutTheStoragePermissionASnackbarAsksForIt() {
        // With setUp(false), the launch stays on LaunchActivity and stores no list, so getAppsList
        // gives null.
        Device.setUp(false);

        Activity shown = Device.launch();

        assertTrue(shown instanceof LaunchActivity);
        assertNull(new SnappyStore().getAppsList());
        TextView text = (TextView) shown.findViewById(R.id.snackbar_text);
        assertEquals(shown.getString(R.string.error_enable_read_storage_permission), text.getText().toString());
        // The snackbar's action must open the system's app details screen for this app.
        shown.findViewById(R.id.snackbar_action).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(shown).getNextStartedActivity().getAction());
    }

    @Test
    public void withNoStoredListASearchInEitherTabShowsNoRows() {
        Device.setUp(true);
        // Opening home directly skips LaunchActivity, so no app list has been stored.
        HomeActivity home = (HomeActivity) Device.open(Intents.homeIntent(Device.app()));

        // Each pass moves the pager to one tab before searching, so the query applies to the tab
        // shown at that moment.
        for (int tab = 0; tab < 2; tab++) {
            ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(tab);
            Device.idle();
            Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
            ((SearchView) toolbar.getMenu().findItem(R.id.menu_item_search).getActionView()).setQuery("mail", false);
            Device.idle();
        }

        assertEquals(0, Device.tab(home, WifiFragment.class).getChildCount());
        assertEquals(0, Device.tab(home, MobileDataFragment.class).getChildCount());
    }
}
