/*
 * Drives the app through Robolectric from taps, menu picks and a boot broadcast down to the
 * iptables script in netcontrol.sh under the files dir, checking toasts, list rows, the stored uid
 * sets and the running notification along the way. Each test starts from startApp, which installs
 * two ordinary apps and opens the home screen. Every script check comes after
 * Device.runStartedServices, so it expects what the started service wrote, not anything written by
 * the tap itself.
 */
package com.rallanor.netcontrol.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.rallanor.netcontrol.Device;
import com.rallanor.netcontrol.R;
import com.rallanor.netcontrol.apps.SnappyStore;
import com.rallanor.netcontrol.ui.activities.HomeActivity;
import com.rallanor.netcontrol.ui.activities.LaunchActivity;
import com.rallanor.netcontrol.ui.fragments.MobileDataFragment;
import com.rallanor.netcontrol.ui.fragments.WifiFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CutTest {
    private HomeActivity home;

    @Before
    public void startApp() {
        // Mail and Maps get uids 10062 and 10063, the exact numbers the rule assertions below look
        // for after --uid-owner.
        Device.setUp(true);
        Device.installApp("org.example.mail", "Mail", 10062, false, true);
        Device.installApp("org.example.maps", "Maps", 10063, false, true);
        home = (HomeActivity) Device.launch();
    }

    private static File script() {
        return new File(Device.app().getFilesDir(), "netcontrol.sh");
    }

    /**
     * The whole file is read again on each call, so checks made after the second toggle see the
     * rewritten script, not the first one.
     */
    private static String rules() throws Exception {
        return new String(Files.readAllBytes(script().toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void wifiToggleCutsThenRestoresTheAppOverWifi() throws Exception {
        RecyclerView wifi = Device.tab(home, WifiFragment.class);

        // The first tap cuts and a second tap on the same row restores, and the toast, the row
        // state and the script must each follow in turn.
        Device.tapToggle(wifi, "Mail");
        assertEquals("Wi-Fi cut for Mail", ShadowToast.getTextOfLatestToast());
        assertTrue(Device.rows(wifi).contains("Mail wifi_off"));
        Device.runStartedServices();
        // wlan+ is the iptables wildcard for every interface whose name starts with wlan, and a
        // Wi-Fi cut must add nothing on the rmnet+ mobile interfaces.
        assertTrue(rules().contains("iptables -A netcontrol -o wlan+ -m owner --uid-owner 10062 -j REJECT"));
        assertFalse(rules().contains("rmnet+"));

        Device.tapToggle(wifi, "Mail");
        assertEquals("Wi-Fi restored for Mail", ShadowToast.getTextOfLatestToast());
        assertTrue(Device.rows(wifi).contains("Mail wifi_on"));
        Device.runStartedServices();
        // Restoring must remove every rule for the uid and also drop it from the stored Wi-Fi set,
        // not just change the row.
        assertFalse(rules().contains("10062"));
        assertFalse(new SnappyStore().hasWifiId(10062));
    }

    @Test
    public void mobileDataToggleCutsThenRestoresTheAppOverMobileData() throws Exception {
        RecyclerView mobileData = Device.tab(home, MobileDataFragment.class);

        Device.tapToggle(mobileData, "Maps");
        assertEquals("Mobile data cut for Maps", ShadowToast.getTextOfLatestToast());
        assertTrue(Device.rows(mobileData).contains("Maps data_off"));
        Device.runStartedServices();
        assertTrue(rules().contains("iptables -A netcontrol -o rmnet+ -m owner --uid-owner 10063 -j REJECT"));
        assertFalse(rules().contains("wlan+"));
        // The same app's Wi-Fi row stays on after a mobile-data cut, so the two tabs keep separate
        // state.
        assertTrue(Device.rows(Device.tab(home, WifiFragment.class)).contains("Maps wifi_on"));

        Device.tapToggle(mobileData, "Maps");
        assertTrue(Device.rows(mobileData).contains("Maps data_on"));
        Device.runStartedServices();
        assertFalse(rules().contains("10063"));
    }

    @Test
    public void refreshRulesClearsThenReappliesThemAll() throws Exception {
        // The uids go straight into the store with no toggle, so only the refresh can put their
        // rules in the script; a new SnappyStore sees what an earlier one stored.
        new SnappyStore().addWifiId(10062);
        new SnappyStore().addMobileDataId(10063);

        Device.pickMenuItem(home, R.id.menu_item_refresh_rules);
        Device.runStartedServices();

        assertEquals("Rules refreshed", ShadowToast.getTextOfLatestToast());
        assertTrue(rules().contains("-o wlan+ -m owner --uid-owner 10062 -j REJECT"));
        assertTrue(rules().contains("-o rmnet+ -m owner --uid-owner 10063 -j REJECT"));
    }

    @Test
    public void refreshRulesShowsTheErrorWhenClearingFails() {
        // A directory at the script's path makes writing it fail, and the expected outcome is the
        // error toast.
        assertTrue(script().mkdirs()); // the script cannot be written

        Device.pickMenuItem(home, R.id.menu_item_refresh_rules);
        Device.runStartedServices();

        assertEquals("Could not refresh the rules", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bootWithRunAtStartupAppliesTheRulesAndShowsTheRunningNotification() throws Exception {
        // Uid 10063 goes into the Wi-Fi set here, so the boot run must write its rule on wlan+,
        // not on rmnet+.
        new SnappyStore().setRunAtStartup(true);
        new SnappyStore().addWifiId(10063);

        // The script is read only after idle and runStartedServices, so the test expects the boot
        // receiver to hand the work to a started service.
        Device.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Device.idle();
        Device.runStartedServices();

        assertTrue(rules().contains("-o wlan+ -m owner --uid-owner 10063 -j REJECT"));
        NotificationManager manager = (NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is where the running notice is expected, and its content intent must
        // target LaunchActivity.
        Notification running = shadowOf(manager).getNotification(1);
        assertEquals("Net Control is running", shadowOf(running).getContentText());
        assertEquals(LaunchActivity.class.getName(),
                shadowOf(running.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bootWithRunAtStartupOffDoesNothing() {
        Device.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Device.idle();

        // Run at startup is never set in this test, so it relies on the setting being off after
        // startApp; then the receiver must start no service and post no notification.
        assertNull(shadowOf(Device.app()).getNextStartedService());
        NotificationManager manager = (NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(Collections.emptyList(), shadowOf(manager).getAllNotifications());
    }
}
