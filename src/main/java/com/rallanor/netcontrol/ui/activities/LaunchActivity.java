package com.rallanor.netcontrol.ui.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallanor.netcontrol.R;
import com.rallanor.netcontrol.apps.AppInfo;
import com.rallanor.netcontrol.apps.AppListListener;
import com.rallanor.netcontrol.apps.AppListTask;
import com.rallanor.netcontrol.apps.Intents;
import com.rallanor.netcontrol.apps.SnappyStore;
import com.rallanor.netcontrol.apps.Utils;
import com.rallanor.netcontrol.core.BaseActivity;

import dagger.android.AndroidInjection;

import java.util.List;

/**
 * Launcher screen: loads and stores the app list, then opens the home screen. The icons need the
 * storage permission; without it a snackbar leads to the app's settings.
 */
public class LaunchActivity extends BaseActivity implements AppListListener {
    @BindView(R.id.relativelayout) protected RelativeLayout mRelativeLayout;

    @BindView(R.id.linearlayout) protected LinearLayout mLinearLayout;

    @BindString(R.string.error_enable_read_storage_permission) protected String mErrorReadStoragePermission;

    protected SnappyStore preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);
    }

    /**
     * Checked on every resume, so a permission granted in the settings counts on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Utils.hasStoragePermission(this)) {
            final AppListTask task = new AppListTask(this,
                    preferences.isShowAllApps() ? "all" : "installed", "LaunchActivity");
            task.listener = this;
            task.execute();
        } else {
            Utils.showPermissionSnackbar(this, mErrorReadStoragePermission, mRelativeLayout);
        }
    }

    @Override
    public void onAppsLoaded(List<AppInfo> appList) {
        startActivity(Intents.homeIntent(this));
        finish();
    }
}
