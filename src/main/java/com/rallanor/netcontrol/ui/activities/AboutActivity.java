/*
 * Fills the about screen. Injection runs first, then the toolbar is set up, and its back arrow
 * simply finishes the activity. The version text joins the app name, a "version" label and the
 * package's versionName.
 */
package com.rallanor.netcontrol.ui.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.rallanor.netcontrol.R;
import com.rallanor.netcontrol.core.BaseActivity;

import dagger.android.AndroidInjection;

/**
 * Shows the app's name and version under a toolbar with a back arrow.
 */
public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, as dagger.android expects, so injected fields are
        // set before the framework restores any state.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Replaces the default title, which would otherwise be the activity's label.
        getSupportActionBar().setTitle(R.string.about);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Stays empty if the package lookup throws, so the text then ends with the label and a
        // trailing space.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.text_view_version)).setText(
                getString(R.string.app_name) + " " + getString(R.string.version) + " " + version);
    }
}
