/*
 * Dagger Android injector for BootCompletedReceiver; its abstract Builder is extended by generated
 * code so each received broadcast's receiver instance can be injected.
 */
package com.rallanor.netcontrol.di.subcomponents.receivers;

import com.rallanor.netcontrol.background.systembroadcasts.BootCompletedReceiver;

import dagger.android.AndroidInjector;

public interface BootCompletedReceiverSubcomponent extends AndroidInjector<BootCompletedReceiver>
{
  public static abstract class Builder extends AndroidInjector.Builder<BootCompletedReceiver>
  {
  }
}
