/*
 * Reads remote config values through the Umeng MobclickAgent, with local defaults when a value is
 * missing, and reads the distribution channel from the manifest's UMENG_CHANNEL meta-data to
 * choose ad IDs and store behaviour. It also keeps the sound and vibration toggles in
 * SharedPreferences. initialize must run first, because it sets the Context that Const shares and
 * creates _pref and _editor; until then the toggle methods would dereference null.
 */
package com.quataro.simulator.firework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GameConfig {
	private static final String TAG = "GameConfig";
	/**
	 * Set by initialize and read by the sound and vibration toggle methods.
	 */
	private static SharedPreferences _pref = null;
	private static Editor _editor = null;

	public static String getMarketDevName() {
		String res = Const.DevName;
		try {
			// A null or empty remote value falls back to Const.DevName; if the call throws, the
			// exception is printed and the default is kept.
			res = MobclickAgent.getConfigParams(Const.getContext(), "DevName");
			if (res == null || "".equals(res)) {
				res = Const.DevName;
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return res;
	}

	public static boolean isShowAdmob() {
		// Case-insensitive, so a remote value of "AdMob" still counts as "admob".
		return getAdType().equalsIgnoreCase(Const.AD_Chooser);
	}

	public static String getAdType() {
		String res = "Admob";
		try {
			res = MobclickAgent.getConfigParams(Const.getContext(), "adtype");
			if ((res == null || "".equals(res))) {
				// Const.AD_Chooser is "admob", so an empty remote value becomes "admob" through
				// the else branch.
				if (Const.AD_Chooser.equals(""))
					res = "Admob";
				else
					res = Const.AD_Chooser;

			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return res;
	}

	public static String getAdmobId() {
		String res = "ca-app-pub-0000000000000000/0000000000";
		try {
			res = MobclickAgent.getConfigParams(Const.getContext(), "admobId");
			// Fallback chain: remote "admobId", then the map entry for the current channel, then
			// the "safe" entry. The fixed ID replaces that result when the channel is the default
			// market or the entry is null.
			if (res == null || res.equals("")) {
				if (Const.HmAdmobId.get(getUMENG_CHANNEL()) != null) {
					res = Const.HmAdmobId.get(getUMENG_CHANNEL());
				} else {
					res = Const.HmAdmobId.get(Const.ChannelSafeName);
					if (GameConfig.isGooglePlayChannel() || res == null) {
						res = "ca-app-pub-0000000000000000/0000000000";
					}

				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return res;
	}

	@SuppressLint("DefaultLocale")
	public static String getUMENG_CHANNEL() {
		String res = Const.ChannelAndroidMarketName;
		try {
			ApplicationInfo appInfo = Const.getContext().getPackageManager()
					.getApplicationInfo(Const.getContext().getPackageName(),
							PackageManager.GET_META_DATA);
			// The value is lowercased and trimmed so the channel checks below compare evenly. A
			// missing meta-data bundle or key throws inside the try, and the empty catch keeps
			// "androidmarket".
			res = appInfo.metaData.getString("UMENG_CHANNEL").toLowerCase()
					.trim();

		} catch (Exception ex) {

		}
		return res;
	}

	public static boolean isAmazon() {
		return getUMENG_CHANNEL().equalsIgnoreCase("amazon");
	}

	public static boolean isSamSungChannel() {
		return getUMENG_CHANNEL().equalsIgnoreCase("samsung");
	}

	public static boolean isGooglePlayChannel() {
		return getUMENG_CHANNEL().equalsIgnoreCase(
				Const.ChannelAndroidMarketName);
	}

	@SuppressLint("SimpleDateFormat")
	public static boolean isADShow() {
		boolean res = true;
		if (isSamSungChannel()) {
			Date nowdate = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

			// Plain string comparison orders dates correctly here because yyyy-MM-dd is
			// fixed-width and zero-padded. Ads stay hidden on the "samsung" channel while today is
			// earlier than Const.ADShow_Date; every other channel gets true.
			if (Const.ADShow_Date.compareTo(df.format(nowdate)) > 0) {
				res = false;
			} else {
				res = true;
			}
		}

		return res;
	}

	public static void initialize(Context context) {
		Const.setContext(context);
		_pref = Const.getContext().getSharedPreferences("user_settings",
				Context.MODE_PRIVATE);
		// One editor is reused for all writes.
		_editor = _pref.edit();
	}

	public static void setSoundMode(boolean value) {
		_editor.putBoolean(Const.SoundModeName, value);
		// commit writes to storage synchronously before returning.
		_editor.commit();
	}
	public static boolean getSoundMode() {
		// Defaults to true when the key has never been written.
		return _pref.getBoolean(Const.SoundModeName, true);
	}

	public static void setVibrationMode(boolean value) {
		_editor.putBoolean(Const.VibrationModeName, value);
		_editor.commit();
	}
	public static boolean getVibrationMode() {
		return _pref.getBoolean(Const.VibrationModeName, true);
	}
}
