/*
 * Checks GameConfig under Robolectric: the sound and vibration settings, the channel taken from
 * the manifest meta-data, and the ad and developer values taken from online parameters. The
 * helpers metaData and setOnline change those inputs while a test runs. Each test starts by
 * calling GameConfig.initialize on the test application. Because the inputs change after
 * initialize, the assertions expect GameConfig to read the meta-data and the preferences again on
 * every call.
 */
package com.quataro.simulator.firework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameConfigTest {

	/**
	 * Returns the live meta-data bundle from the shadow package manager's package info, so puts
	 * and removes made here are what the app then reads as its manifest meta-data.
	 */
	static Bundle metaData() {
		Context app = RuntimeEnvironment.getApplication();
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(
				app.getPackageName()).applicationInfo.metaData;
	}

	/**
	 * Stores a value in the umeng_online_config preferences, where online parameters are looked
	 * up; commit writes it synchronously, so the very next assertion sees it.
	 */
	static void setOnline(String key, String value) {
		RuntimeEnvironment.getApplication().getSharedPreferences("umeng_online_config",
				Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	@Before
	public void setUp() {
		GameConfig.initialize(RuntimeEnvironment.getApplication());
	}

	@Test
	public void settingsAreOnByDefaultAndKeptAcrossInitialize() {
		assertTrue(GameConfig.getSoundMode());
		assertTrue(GameConfig.getVibrationMode());
		GameConfig.setSoundMode(false);
		GameConfig.setVibrationMode(false);
		// Running initialize again must keep the stored false values and not reset them to the on
		// defaults.
		GameConfig.initialize(RuntimeEnvironment.getApplication());
		assertFalse(GameConfig.getSoundMode());
		assertFalse(GameConfig.getVibrationMode());
	}

	@Test
	public void channelIsTheManifestsLowerCasedAndTrimmed() {
		assertEquals("androidmarket", GameConfig.getUMENG_CHANNEL());
		assertTrue(GameConfig.isGooglePlayChannel());
		// A padded, capitalised value must come back trimmed and lower-cased, and the channel
		// checks must follow it.
		metaData().putString("UMENG_CHANNEL", " Amazon ");
		assertEquals("amazon", GameConfig.getUMENG_CHANNEL());
		assertTrue(GameConfig.isAmazon());
		assertFalse(GameConfig.isGooglePlayChannel());
		metaData().putString("UMENG_CHANNEL", "SAMSUNG");
		assertTrue(GameConfig.isSamSungChannel());
		assertFalse(GameConfig.isAmazon());
		// Once the key is removed, the channel falls back to androidmarket.
		metaData().remove("UMENG_CHANNEL");
		assertEquals("androidmarket", GameConfig.getUMENG_CHANNEL());
	}

	@Test
	public void onlineParametersWinOverConstDefaultsUnlessEmpty() {
		// With no online value set, the admob id is Const's entry for the androidmarket channel.
		assertEquals(Const.HmAdmobId.get("androidmarket"), GameConfig.getAdmobId());
		assertEquals("admob", GameConfig.getAdType());
		assertTrue(GameConfig.isShowAdmob());
		assertEquals("sampledev", GameConfig.getMarketDevName());
		setOnline("admobId", "ca-app-pub-1/2");
		setOnline("adtype", "other");
		setOnline("DevName", "Quataro");
		assertEquals("ca-app-pub-1/2", GameConfig.getAdmobId());
		assertFalse(GameConfig.isShowAdmob());
		assertEquals("Quataro", GameConfig.getMarketDevName());
		// Empty online values count as unset, so each getter falls back to its default again.
		setOnline("admobId", "");
		setOnline("adtype", "");
		setOnline("DevName", "");
		assertEquals(Const.HmAdmobId.get("androidmarket"), GameConfig.getAdmobId());
		assertTrue(GameConfig.isShowAdmob());
		assertEquals("sampledev", GameConfig.getMarketDevName());
	}
}
