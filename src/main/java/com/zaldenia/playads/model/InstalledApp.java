/*
 * Serializable value object recording one installed package: its package name, version name,
 * first-install time and last-update time. All four fields are final and are set only by the
 * constructor, and toString prints each of them.
 */
package com.zaldenia.playads.model;

import java.io.Serializable;

public class InstalledApp implements Serializable {

	private static final long serialVersionUID = 1L;

	public final String packageName;
	public final String versionName;
	/**
	 * Both times are plain longs stored exactly as the caller passes them; no unit is checked or
	 * converted here.
	 */
	public final long firstInstallTime;
	public final long lastUpdateTime;

	public InstalledApp(String packageName, String versionName,
			long firstInstallTime, long lastUpdateTime) {
		super();
		this.packageName = packageName;
		this.versionName = versionName;
		this.firstInstallTime = firstInstallTime;
		this.lastUpdateTime = lastUpdateTime;
	}

	@Override
	public String toString() {
		return "InstalledApp [packageName=" + packageName + ", versionName="
				+ versionName + ", firstInstallTime=" + firstInstallTime
				+ ", lastUpdateTime=" + lastUpdateTime + "]";
	}

}
