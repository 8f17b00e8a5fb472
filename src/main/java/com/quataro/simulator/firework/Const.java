/*
 * Holds app-wide constants (preference keys, ad unit IDs, channel names) and one static Context
 * that GameConfig, Utility and MainActivity read through getContext(), so setContext must run, as
 * GameConfig.initialize does, before any of them need it.
 */
package com.quataro.simulator.firework;

import android.content.Context;

import java.util.HashMap;

public class Const {

	public static final String DevName = "sampledev";
	/**
	 * Null until setContext is called.
	 */
	private static Context _context;
	/**
	 * Key under which GameConfig stores the sound toggle in SharedPreferences.
	 */
	public static final String SoundModeName = "IsSound";
	/**
	 * Key under which GameConfig stores the vibration toggle in SharedPreferences.
	 */
	public static final String VibrationModeName = "IsVibration";

	public final static String AD_Chooser = "admob";

	public static final String AdmobId = "ca-app-pub-0000000000000000/0000000000";
	public static final String AdmobFullId = "ca-app-pub-0000000000000000/1111111111";

	/**
	 * Maps a channel name to its banner ad unit ID; GameConfig.getAdmobId falls back to this map
	 * when no remote value exists.
	 */
	public static final HashMap<String, String> HmAdmobId;
	/**
	 * Compared as a yyyy-MM-dd string against today's date in GameConfig.isADShow.
	 */
	public static final String ADShow_Date = "2013-05-25";
	public static final String ChannelAndroidMarketName = "androidmarket";
	public static final String ChannelSafeName = "safe";
	public static final String SAVE_FILE_NAME = "game.save";
	public static boolean DEVELOPER_MODE = false;
	public static final int STARTACTIVITY_REQUESTCODE = 100;
	static {
		// Filled once when the class loads, before any lookup can reach it.
		HmAdmobId = new HashMap<String, String>();
		HmAdmobId.put(ChannelAndroidMarketName, "ca-app-pub-0000000000000000/0000000000");
		HmAdmobId.put(ChannelSafeName, "ca-app-pub-0000000000000000/0000000000");
	}

	public static Context getContext() {
		return _context;
	}

	public static void setContext(Context val) {
		_context = val;
	}

	public static int ToPuzzleCode = 100;
}
