/*
 * Serializable record of one app's uid, display name, package name and icon URI, which SnappyStore
 * saves as a list and AppViewHolder shows in a row.
 */
package com.rallanor.netcontrol.apps;

import java.io.Serializable;

public class AppInfo implements Serializable {
	int uid;
	String name;
	String packageName;
	String iconUri;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getIconUri() {
		return iconUri;
	}

	public void setIconUri(String iconUri) {
		this.iconUri = iconUri;
	}
}
