/*
 * Wires a SettingsActivity to its layout. The constructor finds the switch, toolbar and language
 * row, routes the switch's checked changes and the row's clicks to the activity's handler methods,
 * and loads three strings. unbind is allowed once; it clears the view fields and detaches both
 * listeners so the views stop calling into the activity.
 */
package com.rallanor.netcontrol.ui.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallanor.netcontrol.R;
import com.rallanor.netcontrol.components.CustomSwitchCompat;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View runAtStartupView;

  private View chooseLanguageView;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, and castView then checks
    // that the view is a CustomSwitchCompat.
    view = Utils.findRequiredView(source, R.id.switchaompat_run_at_startup, "field 'mCustomSwitchCompatRunAtStartup' and method 'runAtStartupSwitch'");
    target.mCustomSwitchCompatRunAtStartup = Utils.castView(view, R.id.switchaompat_run_at_startup, "field 'mCustomSwitchCompatRunAtStartup'", CustomSwitchCompat.class);
    runAtStartupView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.runAtStartupSwitch(isChecked);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.linearlayout_choose_language_container, "method 'linearLayoutChooseLanguageContainer'");
    chooseLanguageView = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // opens one language dialog instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.linearLayoutChooseLanguageContainer();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The three strings come from the source view's context resources, and unbind does not clear
    // them.
    target.mActivityTitle = res.getString(R.string.settings);
    target.mDialogRestartTitle = res.getString(R.string.settings_restart_title);
    target.mDialogRestartMessage = res.getString(R.string.settings_restart_message);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomSwitchCompatRunAtStartup = null;
    target.mToolbar = null;

    ((CompoundButton) runAtStartupView).setOnCheckedChangeListener(null);
    runAtStartupView = null;
    chooseLanguageView.setOnClickListener(null);
    chooseLanguageView = null;
  }
}
