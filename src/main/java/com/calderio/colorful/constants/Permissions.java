/*
 * Groups Android permission names into arrays, some by system permission group and some by app
 * feature, and maps selected permissions to string resource ids for their user-facing
 * descriptions. Fields of an interface are implicitly public static final, so each array and the
 * map are created once when the interface is first initialized.
 */
package com.calderio.colorful.constants;

import android.Manifest;

import com.calderio.colorful.R;

import java.util.HashMap;
import java.util.Map;

public interface Permissions {
	String[] CALENDAR = new String[]{
			Manifest.permission.READ_CALENDAR,
			Manifest.permission.WRITE_CALENDAR,
	};
	String[] CAMERA = new String[]{
			Manifest.permission.CAMERA
	};
	String[] CONTACTS = new String[]{
			Manifest.permission.READ_CONTACTS,
			Manifest.permission.WRITE_CONTACTS,
			Manifest.permission.GET_ACCOUNTS,
	};
	String[] LOCATION = new String[]{
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};
	String[] PHONE = new String[]{
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.CALL_PHONE,
			Manifest.permission.READ_CALL_LOG,
			Manifest.permission.WRITE_CALL_LOG,
			"com.android.voicemail.permission.ADD_VOICEMAIL",
			Manifest.permission.USE_SIP,
			Manifest.permission.PROCESS_OUTGOING_CALLS,
	};
	String[] SENSORS = new String[]{
			Manifest.permission.BODY_SENSORS
	};
	String[] SMS = new String[]{
			Manifest.permission.SEND_SMS,
			Manifest.permission.RECEIVE_SMS,
			Manifest.permission.READ_SMS,
			Manifest.permission.RECEIVE_WAP_PUSH,
			Manifest.permission.RECEIVE_MMS
	};

	/**
	 * MUSIC_MODE, BLUETOOTH_MODE and RECORDING_MODE together name exactly the six permissions
	 * keyed in permission2String; a permission shared by two arrays, such as RECORD_AUDIO, needs
	 * only one entry.
	 */
	String[] MUSIC_MODE = new String[]{
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.MODIFY_AUDIO_SETTINGS
	};

	String[] BLUETOOTH_MODE = new String[]{
			Manifest.permission.BLUETOOTH_ADMIN,
			Manifest.permission.BLUETOOTH,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};

	String[] RECORDING_MODE = new String[]{
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.MODIFY_AUDIO_SETTINGS
	};

	/**
	 * Built with double-brace initialization, an anonymous HashMap subclass filled in its instance
	 * initializer; looking up a permission from the other arrays, for example CAMERA, returns
	 * null.
	 */
	Map<String, Integer> permission2String = new HashMap<String, Integer>() {{
		put(Manifest.permission.RECORD_AUDIO, R.string.string_permission_recording);
		put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.string_permission_reading_storage);
		put(Manifest.permission.MODIFY_AUDIO_SETTINGS, R.string.string_permission_modify_audio_settings);
		put(Manifest.permission.BLUETOOTH_ADMIN, R.string.string_permission_bluetooth_admin);
		put(Manifest.permission.BLUETOOTH, R.string.string_permission_bluetooth);
		put(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.string_permission_coarse_location);
	}};
}
