/*
 * Checks Utility's static helpers against a MainActivity set up for each test: market and web
 * links, the live wallpaper chooser, media scan broadcasts, string padding, deep cloning and
 * bitmap loading. Started intents are read from that activity's shadow, so the assertions expect
 * Utility to start them through it. Channel changes reuse GameConfigTest.metaData, and the
 * expected market addresses differ per channel.
 */
package com.quataro.simulator.firework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
	private static final String PACKAGE = "com.quataro.simulator.firework";
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	/**
	 * Data URI of the next intent the activity started; each call takes one intent off the
	 * shadow's queue.
	 */
	private String opened() {
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void marketAddressesFollowTheChannel() {
		Utility.openMarket("a.b");
		assertEquals("market://details?id=a.b", opened());
		Utility.openMarketMore();
		// sampledev is the default developer name, so the more-apps link searches the market for
		// it.
		assertEquals("market://search?q=sampledev", opened());
		assertEquals("https://market.android.com/details?id=" + PACKAGE, Utility.getMarketUrl());

		// For this channel, the more-apps link and the market URL point to this app's own page
		// instead of a search.
		GameConfigTest.metaData().putString("UMENG_CHANNEL", "amazon");
		Utility.openMarket("a.b");
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=a.b", opened());
		Utility.openMarketMore();
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=" + PACKAGE, opened());
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=" + PACKAGE, Utility.getMarketUrl());

		// Here openMarket with no argument targets this package, and every link leads to its
		// product page.
		GameConfigTest.metaData().putString("UMENG_CHANNEL", "samsung");
		Utility.openMarket();
		assertEquals("samsungapps://ProductDetail/" + PACKAGE, opened());
		Utility.openMarketMore();
		assertEquals("samsungapps://ProductDetail/" + PACKAGE, opened());
		assertEquals("samsungapps://ProductDetail/" + PACKAGE, Utility.getMarketUrl());
	}

	@Test
	public void linksStartOrBroadcastTheirIntents() {
		Utility.openUrl("https://example.com/x");
		assertEquals("https://example.com/x", opened());
		Utility.openLiveWallPaperChooser();
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
				shadowOf(activity).getNextStartedActivity().getAction());
		Utility.MediaFileScan(activity, "/sdcard/a.png");
		// The first broadcast the application recorded is the scan request.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		// The plain path is turned into a file URI.
		assertEquals("file:///sdcard/a.png", scan.getDataString());
	}

	@Test
	public void helpersPadCloneAndDecode() throws Exception {
		assertEquals("007", Utility.padLeft("7", 3, '0'));
		// A string already wider than the width comes back unchanged and is not cut.
		assertEquals("1234", Utility.padLeft("1234", 3, '0'));

		ArrayList<List<Integer>> in = new ArrayList<List<Integer>>();
		in.add(new ArrayList<Integer>(Arrays.asList(1, 2)));
		ArrayList<List<Integer>> copy = Utility.deepClone(in);
		assertEquals(in, copy);
		// Inner lists must be copies and not shared with the source.
		assertNotSame(in.get(0), copy.get(0));
		// A plain Object is rejected with a RuntimeException.
		assertThrows(RuntimeException.class, () -> Utility.deepClone(new Object()));

		File file = File.createTempFile("pic", ".png");
		FileOutputStream out = new FileOutputStream(file);
		// Writes a real 2 by 3 PNG so that decoding can be checked by its height, 3.
		Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		assertEquals(3, Utility.getLocalBitmap(file.getPath()).getHeight());
		file.delete();
		// Once the file is deleted, loading it yields null rather than throwing.
		assertNull(Utility.getLocalBitmap(file.getPath()));
	}
}
