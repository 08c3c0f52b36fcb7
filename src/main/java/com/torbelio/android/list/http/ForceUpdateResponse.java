/*
 * Version-check result read by LauncherActivity, which opens ForceUpdateActivity with
 * warningContent and warningUrl when the check succeeds and over is true.
 */
package com.torbelio.android.list.http;

/**
 * 版本验证（强制更新）返回结果。over为true时当前版本已停用，须更新
 */
public class ForceUpdateResponse extends Response {

	/**
	 * Defaults to false, so a result whose flag is never set lets startup continue.
	 */
	private boolean over;
	private String warningVersion = "";
	private String warningUrl = "";
	private String warningContent = "";

	public boolean isOver() {
		return over;
	}

	public void setOver(boolean over) {
		this.over = over;
	}

	public void setWarningVersion(String warningVersion) {
		this.warningVersion = warningVersion;
	}

	public String getWarningUrl() {
		return warningUrl;
	}

	public void setWarningUrl(String warningUrl) {
		this.warningUrl = warningUrl;
	}

	public String getWarningContent() {
		return warningContent;
	}

	public void setWarningContent(String warningContent) {
		this.warningContent = warningContent;
	}
}
