/*
 * Checks the language choice in Settings from end to end. Picking a radio button stores a code
 * ("ar", "en" or "default") and brings up a restart dialog. Only after MyApplication.onCreate runs
 * again must the home tabs and later toasts use that language. chooseLanguage does the picking
 * from a freshly set up device, and restartAndReadTabs does the restart.
 */
package com.rallanor.netcontrol.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.rallanor.netcontrol.Device;
import com.rallanor.netcontrol.R;
import com.rallanor.netcontrol.apps.SnappyStore;
import com.rallanor.netcontrol.core.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    /** Picks the language in Settings; the restart dialog then asks to restart. */
    private static void chooseLanguage(int radioButton) {
        Device.setUp(true);
        Activity home = Device.launch();
        Device.pickMenuItem(home, R.id.menu_item_settings);
        Activity settings = Device.open(shadowOf(home).getNextStartedActivity());
        settings.findViewById(R.id.linearlayout_choose_language_container).performClick();
        // The latest dialog here is the language list; after the click and idle, the latest one
        // must be the restart prompt instead.
        ShadowDialog.getLatestDialog().findViewById(radioButton).performClick();
        Device.idle();
        Dialog restart = ShadowDialog.getLatestDialog();
        assertTrue(restart.isShowing());
        assertEquals(settings.getString(R.string.settings_restart_message),
                ((TextView) restart.findViewById(android.R.id.message)).getText().toString());
    }

    /** The next start of the app, up to the tab titles of its home screen. */
    private static String restartAndReadTabs() {
        ((MyApplication) Device.app()).onCreate();
        // This launch after onCreate builds a new home screen, whose tab titles show the language
        // applied at that start.
        TabLayout tabs = (TabLayout) Device.launch().findViewById(R.id.tablayout);
        return tabs.getTabAt(0).getText() + " / " + tabs.getTabAt(1).getText();
    }

    @Test
    public void arabicIsStoredAndShownFromTheNextStart() {
        chooseLanguage(R.id.radiobutton_arabic);

        assertEquals("ar", new SnappyStore().getChosenLanguage());
        assertEquals("واي فاي / بيانات الجوال", restartAndReadTabs());
        // A further launch checks that a toast sent from a started service, the root check result,
        // also comes out in Arabic.
        Device.pickMenuItem(Device.launch(), R.id.menu_item_check_root);
        Device.runStartedServices();
        assertEquals("صلاحيات الروت موجودة", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void englishAndTheSystemLanguageShowEnglish() {
        chooseLanguage(R.id.radiobutton_english);
        assertEquals("en", new SnappyStore().getChosenLanguage());
        assertEquals("Wi-Fi / Mobile data", restartAndReadTabs());

        // chooseLanguage calls Device.setUp again, so the system-language pick starts from a new
        // home screen.
        chooseLanguage(R.id.radiobutton_system_language);
        assertEquals("default", new SnappyStore().getChosenLanguage());
        assertEquals("Wi-Fi / Mobile data", restartAndReadTabs());
    }
}
