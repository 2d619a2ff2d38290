/*
 * Shared string constants, including the preferences file name and the keys stored in it.
 */
package com.calderio.colorful.constants;

public interface Global {
	String NAME_FILTER = "ELK-";
	String SharedPreferencesKey = "SmartLedApp";
	String SKIN = "skin";
	String IS_AUTO_CONNECT = "is_auto_connect";
	String FIRST_ENTER = "first_enter";
}
