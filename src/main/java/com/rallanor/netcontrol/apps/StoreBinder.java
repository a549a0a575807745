/*
 * Lets code in this package replace a SnappyStore's database handle directly.
 */
package com.rallanor.netcontrol.apps;

import com.snappydb.DB;

public final class StoreBinder {
    public static void setDb(SnappyStore store, DB db) {
        store.db = db;
    }
}
