/*
 * Callback that receives the app list once loading finishes.
 */
package com.rallanor.netcontrol.apps;

import java.util.List;

public interface AppListListener 
{
	void onAppsLoaded(List<AppInfo> appList);
}
