/*
 * Connects a LaunchActivity to its inflated layout. The constructor finds the two layout
 * containers and reads one error string, and unbind later drops the view references; unbind may
 * run only once per binding.
 */
package com.rallanor.netcontrol.ui.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallanor.netcontrol.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in this description, if the id is missing or
    // the view has another type.
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativelayout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'mLinearLayout'", LinearLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The string is read through the source view's context, and unbind leaves this field in place.
    target.mErrorReadStoragePermission = res.getString(R.string.error_enable_read_storage_permission);
  }

  @Override
  public void unbind() {
    LaunchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a second unbind call fail the check above.
    this.target = null;

    target.mRelativeLayout = null;
    target.mLinearLayout = null;
  }
}
