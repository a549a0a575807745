/*
 * Checks SnappyStore's defaults and persistence. A fresh store reads missing id lists as null,
 * flags as false and the language as "default". Ids are added and removed by value, and every
 * store instance sees the same saved data.
 */
package com.rallanor.netcontrol.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SnappyStoreTest {
    @Test
    public void missingKeysReadAsNothingStored() {
        SnappyStore store = new SnappyStore();

        assertFalse(store.hasWifiId(10001));
        // A missing list reads as null, not as an empty list.
        assertNull(store.getMobileDataIds());
        assertFalse(store.isRunAtStartup());
        assertEquals("default", store.getChosenLanguage());
        // Removing from a list that does not exist must neither throw nor create the list.
        store.removeWifiId(10001); // nothing to remove
        assertNull(store.getWifiIds());
    }

    @Test
    public void idsAreAddedAndRemovedByValueAndSurviveANewStore() {
        SnappyStore store = new SnappyStore();
        store.addWifiId(3);
        store.addWifiId(10001);
        store.addMobileDataId(10001);
        // Removes the value 3, not the element at index 3; the list then has only two entries, so
        // an index removal would fail.
        store.removeWifiId(3);

        SnappyStore reopened = new SnappyStore();
        assertEquals(Arrays.asList(10001), reopened.getWifiIds());
        assertTrue(reopened.hasWifiId(10001));
        assertFalse(reopened.hasWifiId(3));
        assertTrue(reopened.hasMobileDataId(10001));

        reopened.removeMobileDataId(10001);
        // The change made through the reopened store is visible through the first one, so both
        // read the same storage.
        assertFalse(store.hasMobileDataId(10001));
    }
}
