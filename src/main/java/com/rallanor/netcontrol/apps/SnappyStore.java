/*
 * Keeps the app list, icon URIs, the uid lists for wifi and mobile-data cuts, and a few settings
 * in a SnappyDB key-value store, each under a fixed string key. Every public accessor first calls
 * ensureOpen, which reopens the database from the application context when the handle reports
 * closed, and then reads or writes one key. Failures are printed and swallowed, so getters fall
 * back to null, false or "default". The id lists are changed by reading the whole list, editing it
 * and writing it back under the same key.
 */
package com.rallanor.netcontrol.apps;

import com.rallanor.netcontrol.core.MyApplication;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SnappyStore {
    /**
     * Supplied by the application component at construction; open() may later replace it with a
     * newly opened handle.
     */
    @Inject
    protected DB db;

    public SnappyStore() {
        MyApplication.getComponent().inject(this);
    }

    /**
     * On failure the exception is printed and db keeps its previous handle.
     */
    private void open() {
        try {
            db = DBFactory.open(MyApplication.appContext);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by every public accessor before it touches db, so a handle that was closed elsewhere
     * is reopened on demand.
     */
    private void ensureOpen() {
        try {
            if (!db.isOpen()) {
                open();
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    private void closeDb() {
        try {
            if (!db.isOpen()) {
                db.close();
            }
        } catch (SnappydbException e) {
            //ignoring...
            e.printStackTrace();
        }
    }

    /**
     * The finally block makes sure super.finalize runs even if closeDb throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try{
            closeDb();
        }finally{
            super.finalize();
        }
    }

    public void saveAppsList(List<AppInfo> appsList) {
        try {
            ensureOpen();
            db.put("apps_list", appsList);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the read fails; the value is read back as a raw ArrayList of whatever
     * saveAppsList serialized.
     */
    public List<AppInfo> getAppsList() {
        try {
            ensureOpen();
            return db.getObject("apps_list", ArrayList.class);
        } catch (SnappydbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Map<String, String> getIconsUri() {
        try {
            ensureOpen();
            return db.getObject("icons_uri", HashMap.class);
        } catch (SnappydbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveIconsUri(Map<String, String> iconsUri) {
        try {
            ensureOpen();
            db.put("icons_uri", iconsUri);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the stored wifi_ids list for the uid; a failed read prints the exception and yields
     * false.
     */
    public boolean hasWifiId(int wifiId) {
        try {
            ensureOpen();
            List<Integer> wifiIds = db.getObject("wifi_ids", ArrayList.class);
            for (int currentId : wifiIds) {
                if (currentId == wifiId) {
                    return true;
                }
            }
            return false;

        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Appends without checking for duplicates, so adding the same id twice stores it twice; when
     * the read throws, a new list holding only this id is written under the key instead.
     */
    public void addWifiId(int wifiId) {
        ensureOpen();
        try {
            ArrayList<Integer> wifiIds = db.getObject("wifi_ids", ArrayList.class);
            wifiIds.add(wifiId);
            db.put("wifi_ids", wifiIds);
        } catch (SnappydbException e) {
            e.printStackTrace();
            try {
                List<Integer> wifiIds = new ArrayList<Integer>();
                wifiIds.add(wifiId);
                db.put("wifi_ids", wifiIds);
            } catch (SnappydbException e1) {
                e1.printStackTrace();
            }
        }
    }

    public void removeWifiId(int wifiId) {
        try {
            ensureOpen();
            List<Integer> wifiIds = db.getObject("wifi_ids", ArrayList.class);
            if (wifiIds.contains(wifiId)) {
                // The Integer cast selects List.remove(Object), which removes the value;
                // remove(int) would remove the element at index wifiId instead. Only the first
                // occurrence is removed.
                wifiIds.remove((Integer) wifiId);
                db.put("wifi_ids", wifiIds);
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scan as hasWifiId, but over the mobile_data_ids key.
     */
    public boolean hasMobileDataId(int mobileDataId) {
        try {
            ensureOpen();
            List<Integer> mobileDataIds = db.getObject("mobile_data_ids", ArrayList.class);
            for (int currentId : mobileDataIds) {
                if (currentId == mobileDataId) {
                    return true;
                }
            }
            return false;

        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Mirrors addWifiId for mobile_data_ids, including writing a one-element list when the read
     * fails.
     */
    public void addMobileDataId(int mobileDataId) {
        ensureOpen();
        try {
            ArrayList<Integer> mobileDataIds = db.getObject("mobile_data_ids", ArrayList.class);
            mobileDataIds.add(mobileDataId);
            db.put("mobile_data_ids", mobileDataIds);
        } catch (SnappydbException e) {
            e.printStackTrace();
            try {
                List<Integer> mobileDataIds = new ArrayList<Integer>();
                mobileDataIds.add(mobileDataId);
                db.put("mobile_data_ids", mobileDataIds);
            } catch (SnappydbException e1) {
                e1.printStackTrace();
            }
        }
    }

    public void removeMobileDataId(int mobileDataId) {
        try {
            ensureOpen();
            List<Integer> mobileDataIds = db.getObject("mobile_data_ids", ArrayList.class);
            if (mobileDataIds.contains(mobileDataId)) {
                // Cast to Integer for the same reason as in removeWifiId.
                mobileDataIds.remove((Integer) mobileDataId);
                db.put("mobile_data_ids", mobileDataIds);
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    public List<Integer> getWifiIds() {
        try {
            ensureOpen();
            return db.getObject("wifi_ids", ArrayList.class);
        } catch (SnappydbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<Integer> getMobileDataIds() {
        try {
            ensureOpen();
            return db.getObject("mobile_data_ids", ArrayList.class);
        } catch (SnappydbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns false both when the flag is stored as false and when reading it fails.
     */
    public boolean isShowAllApps() {
        try {
            ensureOpen();
            return db.getBoolean("show_all_apps");
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        return false;
    }

    public void setShowAllApps(boolean showAllApps) {
        try {
            ensureOpen();
            db.putBoolean("show_all_apps", showAllApps);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Falls back to "default" only when the read throws.
     */
    public String getChosenLanguage() {
        try {
            ensureOpen();
            return db.get("settings_chosen_language");
        } catch (SnappydbException e) {
            e.printStackTrace();
            return "default";
        }
    }

    public void setChosenLanguage(String language) {
        try {
            ensureOpen();
            db.put("settings_chosen_language", language);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored under its own key and read back by isRunAtStartup, which gives false when the read
     * fails.
     */
    public void setRunAtStartup(boolean runAtStartup) {
        try {
            ensureOpen();
            db.putBoolean("settings_run_at_startup", runAtStartup);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    public boolean isRunAtStartup() {
        try {
            ensureOpen();
            return db.getBoolean("settings_run_at_startup");
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return false;
    }
}
