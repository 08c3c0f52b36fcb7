package com.umeng.update;

/**
 * Stand-in for the update service SDK: the newer version's number and change log.
 */
public class UpdateResponse {

	public String version;
	public String updateLog;
}
