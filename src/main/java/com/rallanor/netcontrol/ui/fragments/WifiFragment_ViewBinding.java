package com.rallanor.netcontrol.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallanor.netcontrol.R;

/**
 * Binds the fragment's RecyclerView from the given layout and nulls it on unbind, which may be
 * called only once.
 */
public class WifiFragment_ViewBinding implements Unbinder {
  private WifiFragment target;

  public WifiFragment_ViewBinding(WifiFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_apps, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WifiFragment target = this.target;
    // A second unbind sees target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
