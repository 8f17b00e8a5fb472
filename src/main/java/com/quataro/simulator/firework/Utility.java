/*
 * Static helpers that mostly start Activities through Const.getContext(), so that Context must be
 * set first. The store to open depends on GameConfig's channel checks: "samsung" uses the
 * samsungapps scheme, "amazon" a web URL, and any other channel a market URI. The file also has
 * small helpers for padding strings, asking the media scanner to index a file, deep-copying by
 * serialization and decoding a bitmap from a file path.
 */
package com.quataro.simulator.firework;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Utility {

	private static final String TAG = "Utility";

	/**
	 * Prepends paddingChar until the length reaches n; padLeft("7", 3, '0') gives "007". A string
	 * already at or over n comes back unchanged.
	 */
	public static String padLeft(String s, int n, char paddingChar) {
		String res = s;
		while (res.length() < n) {
			res = paddingChar + res;

		}
		return res;
	}

	public static void MediaFileScan(Context context, String fName) {
		Uri data = Uri.parse("file://" + fName);
		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
	}

	public static void openMarket() {
		openMarket(Const.getContext().getPackageName());
	}

	public static void openMarket(String pname) {
		// Each branch catches and logs its own failure, such as no app to handle the URI, so the
		// caller never sees an exception.
		if (!GameConfig.isSamSungChannel()) {

			if (!GameConfig.isAmazon()) {
				try {
					Uri uri = Uri.parse("market://details?id=" + pname);
					Intent in = new Intent(Intent.ACTION_VIEW, uri);
					Const.getContext().startActivity(in);

				} catch (Exception ex) {
					Log.e(TAG, ex.toString());

				}

			} else {
				try {
					Uri uri = Uri
							.parse("http://www.amazon.com/gp/mas/dl/android?p="
									+ pname);
					Intent in = new Intent(Intent.ACTION_VIEW, uri);
					Const.getContext().startActivity(in);

				} catch (Exception ex) {
					Log.e(TAG, ex.toString());

				}
			}
		} else {
			try {
				Intent intent = new Intent();
				intent.setData(Uri.parse("samsungapps://ProductDetail/"
						+ pname));
				// FLAG_ACTIVITY_NEW_TASK is what allows startActivity from a Context that is not
				// an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_INCLUDE_STOPPED_PACKAGES
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				Const.getContext().startActivity(intent);

			} catch (Exception ex) {
				Log.e(TAG, ex.toString());

			}
		}
	}

	public static void openMarketMore() {
		if (!GameConfig.isSamSungChannel()) {
			if (!GameConfig.isAmazon()) {
				// Searches the store for the developer name from remote config or its default. The
				// "samsung" and "amazon" channels fall back to this app's own page, and this
				// branch has no try/catch.
				Uri uri = Uri.parse("market://search?q="
						+ GameConfig.getMarketDevName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_INCLUDE_STOPPED_PACKAGES
								| Intent.FLAG_ACTIVITY_NEW_TASK);
				Const.getContext().startActivity(intent);
			}else{
				openMarket();
			}
		} else {
			openMarket();
		}
	}

	/**
	 * Any failure, including a null or unparsable URL or no handler, is silently ignored.
	 */
	public static void openUrl(String url) {
		try {
			Uri uri = Uri.parse(url);
			Intent in = new Intent(Intent.ACTION_VIEW, uri);
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Const.getContext().startActivity(in);

		} catch (Exception ex) {

		}
	}

	/**
	 * Same channel choice as openMarket, but returns an https store URL for the default channel
	 * instead of a market URI.
	 */
	public static String getMarketUrl() {
		String res;
		if (!GameConfig.isSamSungChannel()) {
			if (!GameConfig.isAmazon()) {
				res = "https://market.android.com/details?id="
						+ Const.getContext().getPackageName();
			} else {
				res = "http://www.amazon.com/gp/mas/dl/android?p="
						+ Const.getContext().getPackageName();
			}
		} else {
			res = "samsungapps://ProductDetail/"
					+ Const.getContext().getPackageName();
		}
		return res;
	}

	public static void openLiveWallPaperChooser() {
		Intent liveWallpapers = new Intent();
		liveWallpapers.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		Const.getContext().startActivity(liveWallpapers);
	}

	@SuppressWarnings("unchecked")
	public static <T> T deepClone(T in) {
		T res = null;
		try {
			// Serialize

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(in);

			// DeSerialize
			ByteArrayInputStream bais = new ByteArrayInputStream(
					baos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			res = (T) ois.readObject();

		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return res;
	}

	public static Bitmap getLocalBitmap(String url) {
		Bitmap bitmap = null;
		try {
			// A missing file prints the stack trace and returns null; decodeStream also returns
			// null for data it cannot decode.
			FileInputStream fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis); ///把流转化为Bitmap图片
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
