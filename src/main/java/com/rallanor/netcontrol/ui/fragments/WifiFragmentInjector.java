package com.rallanor.netcontrol.ui.fragments;

import com.rallanor.netcontrol.apps.SnappyStore;

public final class WifiFragmentInjector {
  /**
   * Static setter that assigns a SnappyStore to WifiFragment's package-visible dataProvider field.
   */
  public static void setDataProvider(WifiFragment fragment, SnappyStore store) {
    fragment.dataProvider = store;
  }
}
