/*
 * Holds integer status codes shared by the action classes that extend it. Success is zero, and
 * each failure kind is a distinct negative value.
 */
package com.torbelio.android.list.action;

public class BaseAction {

	// shared
	public static final int	OPTION_SUCCESS			= 0;
	public static final int	OPTION_FAILED			= -1;
	public static final int	OPTION_REPEAT			= -2;
	public static final int	OPTION_EXCEPTION		= -3;

	public static final int	SAVEPACK_EXIST_PACKLIST	= -4;
	public static final int	SAVEPACK_EXIST_PACKLIB	= -5;
	public static final int SAVEPACK_NOT_EXIST      = -6;

}
