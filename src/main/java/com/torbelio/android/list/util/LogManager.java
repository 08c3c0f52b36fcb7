/*
 * Sends all app logging through one fixed tag, with the caller's tag in brackets as a prefix, and
 * prints nothing while TURN_ON is false.
 */
package com.torbelio.android.list.util;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * App Log Manager
 */
public class LogManager {
	/**
	 * A compile-time constant, so while it is false every print method does nothing, including the
	 * string building in printDT.
	 */
	private static final boolean TURN_ON = false;
	private static final String TAG = "TripTraces";
	
	public static void printV(String tag,String log){
		if(TURN_ON) Log.v(TAG, "[" + tag + "] " + log);
	}
	
	public static void printD(String tag,String log){
		if(TURN_ON) Log.d(TAG, "[" + tag + "] " + log);
	}
	
	/**
	 * Appends the current time as yy-MM-dd hh:mm, a 12-hour clock with no AM/PM marker.
	 */
	public static void printDT(String tag,String log){
		if (TURN_ON) {
			DateFormat df = new SimpleDateFormat("yy-MM-dd hh:mm");
			log += " " + df.format(new Date(System.currentTimeMillis()));
			Log.d(TAG, "[" + tag + "] " + log);
		}
	}
	
	public static void printI(String tag,String log){
		if(TURN_ON) Log.i(TAG, "[" + tag + "] " + log);
	}
	
	public static void printW(String tag,String log){
		if(TURN_ON) Log.w(TAG, "[" + tag + "] " + log);
	}
	
	public static void printE(String tag,String log){
		if(TURN_ON) Log.e(TAG, "[" + tag + "] " + log);
	}
}
