/*
 * Settings screen with two controls: a switch whose state is written straight to the store as the
 * run-at-startup flag, and a row that opens a language dialog. Picking a language saves it, closes
 * that dialog and shows a restart dialog; its OK button starts LaunchActivity in a fresh task and
 * ends the process. onCreate must inject before setupToolbar runs, because setupToolbar reads the
 * store.
 */
package com.rallanor.netcontrol.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.rallanor.netcontrol.R;
import com.rallanor.netcontrol.apps.SnappyStore;
import com.rallanor.netcontrol.components.CustomSwitchCompat;
import com.rallanor.netcontrol.core.BaseActivity;

import dagger.android.AndroidInjection;

public class SettingsActivity extends BaseActivity {
    @BindString(R.string.settings) protected String mActivityTitle;

    @BindString(R.string.settings_restart_title) protected String mDialogRestartTitle;

    @BindString(R.string.settings_restart_message) protected String mDialogRestartMessage;

    @BindView(R.id.toolbar) protected Toolbar mToolbar;

    @BindView(R.id.switchaompat_run_at_startup) protected CustomSwitchCompat mCustomSwitchCompatRunAtStartup;

    /**
     * Can be assigned through SettingsActivityInjector's setter; it must be non-null by the time
     * setupToolbar runs.
     */
    protected SnappyStore repository;

    /**
     * Kept so restartWithLanguage can close the language dialog; a new dialog replaces it each
     * time the row is tapped.
     */
    protected AlertDialog languageDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and before setupToolbar, which reads repository.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is set.
        ButterKnife.bind(this);
        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        // After setSupportActionBar the action bar wraps mToolbar, so these calls configure that
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(mActivityTitle);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow closes this screen instead of navigating to a parent activity.
                finish();
            }
        });
        final boolean runAtStartupPreference = repository.isRunAtStartup();
        // The switch starts from the stored value, read again each time the activity is created.
        mCustomSwitchCompatRunAtStartup.setCheckedSilently(runAtStartupPreference, false);
    }

    @OnClick(R.id.linearlayout_choose_language_container)
    public void linearLayoutChooseLanguageContainer() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final LayoutInflater inflater =
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View dialogView = inflater.inflate(R.layout.dialog_choose_language, null);

        builder.setView(dialogView);

        final RadioButton radioButtonSystemLanguage = (RadioButton) dialogView.findViewById(R.id.radiobutton_system_language);
        // Each listener fires on any change of its button's checked state; the boolean is ignored,
        // and the listener passes its own code to restartWithLanguage.
        radioButtonSystemLanguage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                restartWithLanguage("default");
            }
        });

        final RadioButton radioButtonArabic = (RadioButton) dialogView.findViewById(R.id.radiobutton_arabic);
        radioButtonArabic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                restartWithLanguage("ar");
            }
        });

        final RadioButton radioButtonEnglish = (RadioButton) dialogView.findViewById(R.id.radiobutton_english);
        radioButtonEnglish.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                restartWithLanguage("en");
            }
        });

        languageDialog = builder.create();
        // Skips showing when the activity is finishing or the dialog is already visible.
        if (!isFinishing() && languageDialog != null && !languageDialog.isShowing()) {
            languageDialog.show();
        }
    }

    @OnCheckedChanged(R.id.switchaompat_run_at_startup)
    public void runAtStartupSwitch(boolean checked) {
        // Each change is written at once; nothing is saved when the screen is left.
        repository.setRunAtStartup(checked);
    }

    /**
     * The choice is stored before anything else, so it is saved even if OK is never pressed.
     */
    private void restartWithLanguage(String language) {
        repository.setChosenLanguage(language);

        if (languageDialog != null && languageDialog.isShowing()) {
            languageDialog.dismiss();
        }

        // The dialog is not cancelable, so back presses and outside taps do not close it and OK is
        // the only way out.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(mDialogRestartTitle)
                .setMessage(mDialogRestartMessage)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        final Intent intent = new Intent(SettingsActivity.this, LaunchActivity.class);
                        // CLEAR_TASK together with NEW_TASK removes the activities already in the
                        // task, so LaunchActivity becomes its only activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        Runtime.getRuntime().exit(0);
                    }
                }).setCancelable(false)
                .create();

        if (!isFinishing() && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
