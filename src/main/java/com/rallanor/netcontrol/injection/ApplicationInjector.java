/*
 * Contract for injecting the application object; implemented by AppComponent.
 */
package com.rallanor.netcontrol.injection;

import com.rallanor.netcontrol.core.MyApplication;

public interface ApplicationInjector {
	void inject(MyApplication myApplication);
}
