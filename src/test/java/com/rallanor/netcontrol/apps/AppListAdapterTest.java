/*
 * Checks the app list adapter. Through the Wi-Fi tab of a launched home screen, it tests the ad
 * row shown while a network is up, the rows shown without a network, and rows binding correctly
 * after searches. It also tests updateApps directly on an adapter built from plain AppInfo
 * objects.
 */
package com.rallanor.netcontrol.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.rallanor.netcontrol.Device;
import com.rallanor.netcontrol.R;
import com.rallanor.netcontrol.ui.activities.HomeActivity;
import com.rallanor.netcontrol.ui.fragments.WifiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppListAdapterTest {
    /** Shows the row at the position and returns it. */
    private static RecyclerView.ViewHolder showRow(boolean networkUp, int position) {
        Device.setUp(true);
        // Installs 25 apps named "App 00" to "App 24", under uids 10100 to 10124.
        for (int i = 0; i < 25; i++) {
            Device.installApp("org.example.app" + i, String.format("App %02d", i), 10100 + i, false, true);
        }
        if (!networkUp) {
            ConnectivityManager connectivity = (ConnectivityManager) Device.app().getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network info is how the test removes any network.
            shadowOf(connectivity).setActiveNetworkInfo(null);
        }
        RecyclerView list = Device.tab((HomeActivity) Device.launch(), WifiFragment.class);
        // Idling lets the list lay out the target row, so its view holder exists when it is looked
        // up.
        list.scrollToPosition(position);
        Device.idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void the20thRowIsAnAdWhileANetworkIsUp() {
        RecyclerView.ViewHolder row = showRow(true, 20);
        // With a network up, position 20 holds an AdView instead of an app row.
        assertTrue(((ViewGroup) row.itemView.findViewById(R.id.linearlayout)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void the20thRowShowsItsAppWithoutANetwork() {
        RecyclerView.ViewHolder row = showRow(false, 20);
        // With no network there is no ad, so position 20 is simply the 21st app.
        assertEquals("App 20", ((TextView) row.itemView.findViewById(R.id.text_view_app_name)).getText().toString());
    }

    @Test
    public void searchingWhileANetworkIsUpKeepsEveryAppInItsRow() {
        // The row's parent is the list itself, which leads to the activity and its toolbar.
        RecyclerView list = (RecyclerView) showRow(true, 0).itemView.getParent();
        Toolbar toolbar = (Toolbar) ((Activity) list.getContext()).findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_item_search).getActionView();

        // Keeps the holders of rows that scroll away, as a device's prefetching may, so a row that
        // is not bound again shows its old app.
        list.setItemViewCacheSize(30);
        // The queries narrow the list and then widen it again, ending on "App", which matches all
        // 25 apps.
        for (String query : new String[] {"App 24", "App", "App 2", "App"}) {
            search.setQuery(query, false);
            Device.idle();
        }

        // 26 means the 25 apps plus one ad row.
        assertEquals(26, list.getAdapter().getItemCount());
        for (int position : new int[] {25, 21}) {
            list.scrollToPosition(position);
            Device.idle();
            TextView name = (TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text_view_app_name);
            // The ad at position 20 shifts every later app down by one. For example, position 25
            // gives 25 - 1, which is "App 24", and position 21 gives "App 20".
            assertEquals(String.format("App %02d", position - position / 20), name.getText().toString());
        }
    }

    @Test
    public void updateAppsEndsInTheNewOrder() {
        AppInfo a = new AppInfo(), b = new AppInfo(), c = new AppInfo(), d = new AppInfo();
        // The "wifi" argument selects the list's kind.
        AppListAdapter adapter = new AppListAdapter(Arrays.asList(a, b, c), "wifi");

        // d is new, b is dropped and a moves to the end, so the result must match the new list's
        // order and not the old one's.
        adapter.updateApps(Arrays.asList(c, d, a));

        assertEquals(3, adapter.getItemCount());
        // Removing at 0 three times reads the items back in order.
        assertSame(c, adapter.removeItem(0));
        assertSame(d, adapter.removeItem(0));
        assertSame(a, adapter.removeItem(0));
    }
}
