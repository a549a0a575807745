/*
 * Contract for injecting the storage objects; each overload is a separate entry point implemented
 * by StorageComponent.
 */
package com.rallanor.netcontrol.injection;

import com.rallanor.netcontrol.apps.AppListLoader;
import com.rallanor.netcontrol.apps.CutController;
import com.rallanor.netcontrol.apps.SnappyStore;

public interface StorageInjector {
	void inject(SnappyStore snappyStore);
	void inject(AppListLoader appListLoader);
	void inject(CutController cutController);
}
