/*
 * Runs the main screen. A pager holds two tabs, built by an inner adapter, and the toolbar menu
 * starts the app's other actions. The "show all apps" item flips a stored flag and starts an
 * AppListTask. When the task reports back, this activity both receives the progress dialog the
 * task shows and is told when the apps have loaded. After loading, it closes that dialog and has
 * the pager rebuild both tab fragments. The other menu items start CutService or the root helper
 * service with a string extra, or open the settings and about screens.
 */
package com.rallanor.netcontrol.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.rallanor.netcontrol.R;
import com.rallanor.netcontrol.apps.AppInfo;
import com.rallanor.netcontrol.apps.AppListListener;
import com.rallanor.netcontrol.apps.AppListTask;
import com.rallanor.netcontrol.apps.Intents;
import com.rallanor.netcontrol.apps.ProgressDialogListener;
import com.rallanor.netcontrol.apps.SnappyStore;
import com.rallanor.netcontrol.core.BaseActivity;
import com.rallanor.netcontrol.ui.fragments.MobileDataFragment;
import com.rallanor.netcontrol.ui.fragments.WifiFragment;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.util.List;

/**
 * Home screen: the Wi-Fi and mobile data tabs and the options menu.
 */
public class HomeActivity extends BaseActivity
        implements HasSupportFragmentInjector, AppListListener, ProgressDialogListener {
    /**
     * Filled by injection; supportFragmentInjector hands it to support fragments that inject
     * themselves.
     */
    protected DispatchingAndroidInjector<Fragment> supportFragmentInjector;

    /**
     * Injected store; it holds the "show all apps" flag that the menu reads and writes.
     */
    protected SnappyStore preferences;

    /**
     * Set only when the task calls onProgressDialogShown, so it can still be null when the apps
     * finish loading.
     */
    private ProgressDialog progressDialog;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so fragments restored by the framework can
        // already inject from supportFragmentInjector.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabsAdapter());
        ((TabLayout) findViewById(R.id.tablayout)).setupWithViewPager(viewPager);
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return supportFragmentInjector;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // The check mark starts from the stored flag, so it matches the list mode the app used
        // when it loaded.
        menu.findItem(R.id.menu_item_show_all_apps).setChecked(preferences.isShowAllApps());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_show_all_apps:
                // A checkable menu item does not flip itself on a tap, so the new state is
                // computed here. For example, if the item was checked, showAllApps becomes false
                // and the task loads "installed".
                final boolean showAllApps = !item.isChecked();
                item.setChecked(showAllApps);
                preferences.setShowAllApps(showAllApps);
                // This activity receives both callbacks: onProgressDialogShown and then
                // onAppsLoaded.
                final AppListTask task = new AppListTask(this, showAllApps ? "all" : "installed", "HomeActivity");
                task.listener = this;
                task.progressListener = this;
                task.execute();
                return true;
            case R.id.menu_item_refresh_rules:
                // The "purge" value of "cut_type" is what CutService reads for this menu item.
                startService(Intents.cutServiceIntent(this).putExtra("cut_type", "purge"));
                return true;
            case R.id.menu_item_check_root:
                // Both root checks go to the same service, told apart only by the "root_helper"
                // extra.
                startRootHelperService("root_availability");
                return true;
            case R.id.menu_item_check_root_access:
                startRootHelperService("root_accessibility");
                return true;
            case R.id.menu_item_settings:
                startActivity(Intents.settingsIntent(this));
                return true;
            case R.id.menu_item_about:
                startActivity(Intents.aboutIntent(this));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void startRootHelperService(String rootHelper) {
        final Intent intent = Intents.rootHelperServiceIntent(this);
        intent.putExtra("root_helper", rootHelper);
        startService(intent);
    }

    @Override
    public void onProgressDialogShown(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * The tabs are built anew, so they read the reloaded list from the store.
     */
    @Override
    public void onAppsLoaded(List<AppInfo> appList) {
        // Checked because the dialog may never have been reported, or may already be gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Because getItemPosition returns POSITION_NONE, this call makes the pager drop both
        // fragments and create new ones.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    private class TabsAdapter extends FragmentStatePagerAdapter {
        TabsAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the Wi-Fi tab; position 1, the only other position that getCount
            // allows, is the mobile data tab.
            return position == 0 ? new WifiFragment() : new MobileDataFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.wifi : R.string.mobile_data);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every existing fragment is treated as gone, so each data change rebuilds the tabs
            // instead of reusing them.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
