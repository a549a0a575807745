package com.rallanor.netcontrol.core;

import android.support.v7.app.AppCompatActivity;

import com.rallanor.netcontrol.apps.LocaleUtils;

/**
 * Applies the chosen language before the activity first reads its resources.
 */
public class BaseActivity extends AppCompatActivity {
    public BaseActivity() {
        LocaleUtils.applyLocale(this);
    }
}
