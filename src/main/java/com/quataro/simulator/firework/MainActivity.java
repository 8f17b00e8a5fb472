/*
 * Runs the single activity. A cover fragment and a five-page image and sound pager share one
 * container, and only one is visible at a time, switched by show and hide transactions. The saved
 * "list" flag restores which one was visible after recreation. Every sound goes through one static
 * MediaPlayer, which is released before each new clip, on pause and when leaving the pager.
 * onCreate also sets up a bottom banner, an interstitial and the cross-promotion calls, all after
 * GameConfig.initialize, because they read settings that need the shared Context.
 */
package com.quataro.simulator.firework;

import android.annotation.TargetApi;
import android.app.Service;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.common.ui.base.BaseFragmentActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jcyggame.crosspromotion.LogEx;
import com.jcyggame.crosspromotion.ZYCrossPromotion;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class MainActivity extends BaseFragmentActivity {

	private static final int SENSOR_SHAKE = 10;
	private static final String TAG = "MainActivity";
	private SensorManager sensorManager;
	private Vibrator vibrator;
	private PlaceholderFragment coverFragment;
	private ContentListFragment contentListFragment;
	/**
	 * Static so the static playSound, called from ContentFragment pages, can reach it; only one
	 * clip plays at a time.
	 */
	private static MediaPlayer mp;

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().getDecorView().getSystemUiVisibility();
		setContentView(R.layout.activity_main);
		// Must come before initAd and the cross-promotion setup, and before any playSound call,
		// since those reach Const.getContext().
		GameConfig.initialize(this);

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);

		// On first launch both fragments are added under tags and the list is hidden. On
		// recreation the FragmentManager has already restored them, so they are looked up by tag
		// rather than added a second time.
		if (savedInstanceState == null) {
			coverFragment = new PlaceholderFragment();
			contentListFragment = new ContentListFragment();

			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, coverFragment, "cover").commit();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, contentListFragment, "list").commit();

			getSupportFragmentManager().beginTransaction().show(coverFragment)
					.hide(contentListFragment).commit();
		} else {
			coverFragment = (PlaceholderFragment) getSupportFragmentManager().findFragmentByTag("cover");
			contentListFragment = (ContentListFragment) getSupportFragmentManager().findFragmentByTag("list");
			// A saved "list" of true means the pager was showing, so the cover is hidden;
			// otherwise the pager is hidden.
			getSupportFragmentManager().beginTransaction().hide(savedInstanceState.getBoolean("list")
					? coverFragment : contentListFragment).commit();
		}

		initAd();

		LogEx.setDebug(true);
		ZYCrossPromotion.setCurrentContext(this);
		// Cross-promotion banners use the same channel-resolved ID as the activity's own banner.
		ZYCrossPromotion.setDefaultBannerAdId(GameConfig.getAdmobId());
		ZYCrossPromotion.init();
		ZYCrossPromotion.requestExitCP();
		ZYCrossPromotion.requestNewPopWindow();

	}

	private void initAd() {
		// False only on the "samsung" channel before the configured date, so no banner or
		// interstitial is created then.
		if (GameConfig.isADShow()) {
			RelativeLayout layout = new RelativeLayout(this);
			// A full-screen overlay is added on top of activity_main, so the banner sits at bottom
			// centre over the content without changing that layout.
			this.addContentView(layout, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			LayoutParams rlp = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);

			adView.setAdUnitId(GameConfig.getAdmobId());
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			layout.addView(adView, rlp);

			// The interstitial uses the fixed Const.AdmobFullId, not the channel lookup, and the
			// listener shows it as soon as it finishes loading.
			final InterstitialAd interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(Const.AdmobFullId);
			AdListener listener = new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();

					interstitial.show();
				}
			};
			interstitial.setAdListener(listener);
			AdRequest adRequest2 = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest2);

		}
	}

	/**
	 * Releases any previous player first, so starting a new sound stops the old one. The player is
	 * built from the shared Context, exceptions from prepare are only printed and start still
	 * runs, and the completion listener releases the player after the clip ends.
	 */
	public static void playSound(int fileSource) {

		if (mp != null) {
			mp.release();
		}
		mp = MediaPlayer.create(Const.getContext(), fileSource);
		try {
			mp.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		mp.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {

				mp.release();
			}
		});
		mp.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Releasing here stops any sound once the activity leaves the foreground.
		if (mp != null) {
			mp.release();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate to decide which fragment to hide.
		outState.putBoolean("list", !contentListFragment.isHidden());
	}

	@Override
	public void onBackPressed() {
		// Back from the pager stops sound and returns to the cover. Back from the cover first goes
		// to ZYCrossPromotion.onBackPressed, and only when that returns false is the exit
		// cross-promotion shown.
		if (!contentListFragment.isHidden()) {

			if (mp != null) {
				mp.release();
			}
			getSupportFragmentManager().beginTransaction().show(coverFragment)
					.hide(contentListFragment).commit();
		} else {
			if (!ZYCrossPromotion.onBackPressed())
				ZYCrossPromotion.showExitCP();
		}
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);

			ImageButton btnPlay = (ImageButton) rootView
					.findViewById(R.id.btnplay);
			btnPlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Shows the pop window, then swaps to the pager. It reaches both fragments
					// through the activity's fields, which is why getActivity() is cast to
					// MainActivity.
					ZYCrossPromotion.showPopWindow();
					MainActivity activity = (MainActivity) getActivity();
					activity.getSupportFragmentManager().beginTransaction().show(activity.contentListFragment)
							.hide(activity.coverFragment).commit();
				}
			});
			return rootView;
		}

	}

	/**
	 * One pager page. The adapter sets the image and sound IDs, possibly before the view exists,
	 * so the IDs are stored and applied in onCreateView.
	 */
	public static class ContentFragment extends Fragment {
		private int imageId;
		private ImageView img;
		int soundId;

		public void setImageResource(int resId) {
			this.imageId = resId;
			// img is null until onCreateView runs; the stored imageId is applied there instead.
			if (img != null)
				img.setImageResource(resId);
		}

		public void setSoundId(int resId) {
			this.soundId = resId;
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(
					R.layout.fragment_content, container, false);
			img = (ImageView) rootView.findViewById(R.id.imgmain);
			img.setImageResource(imageId);

			View btn = rootView.findViewById(R.id.btnplaysound);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads soundId when clicked, so a later setSoundId from the adapter takes
					// effect.
					playSound(soundId);
				}
			});

			return rootView;
		}

	}

	public static class ContentListFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_contentlistmain,
					container, false);

			final ViewPager mPager = (ViewPager) rootView
					.findViewById(R.id.pager);
			MyPagerAdapter mAdapter = new MyPagerAdapter(getActivity()
					.getSupportFragmentManager());
			mPager.setAdapter(mAdapter);
			ImageButton btnprev = (ImageButton) rootView
					.findViewById(R.id.btnprev);
			btnprev.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int c = mPager.getCurrentItem();
					// Clamps at the first page; from page 0, prev stays on 0.
					if (--c < 0)
						c = 0;
					mPager.setCurrentItem(c, true);

				}
			});
			ImageButton btnnext = (ImageButton) rootView
					.findViewById(R.id.btnnext);
			btnnext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int c = mPager.getCurrentItem();
					// Clamps at index 4, the last of the five pages; from page 4, next stays on 4.
					if (++c > 4)
						c = 4;
					mPager.setCurrentItem(c, true);

				}
			});
			return rootView;
		}

		private class MyPagerAdapter extends FragmentPagerAdapter {
			private static final String TAG = "MyPagerAdapter";
			/**
			 * picIds and soundIds are parallel: index i pairs an image with its sound. getCount
			 * uses picIds.length, so both arrays must keep the same length.
			 */
			private int[] picIds = { R.drawable.pic_1, R.drawable.pic_2,
					R.drawable.pic_3, R.drawable.pic_4, R.drawable.pic_5 };
			private int[] soundIds = {R.raw.w001, R.raw.w002, R.raw.w003, R.raw.w004,
					R.raw.w005};

			public MyPagerAdapter(FragmentManager fm) {
				super(fm);

			}

			@Override
			public int getItemPosition(Object object) {
				// Returning POSITION_NONE makes the pager treat every page as changed when
				// notifyDataSetChanged is called, so pages are rebuilt instead of reused as they
				// are.
				return POSITION_NONE;
			}

			@Override
			public void notifyDataSetChanged() {
				super.notifyDataSetChanged();
			}

			@Override
			public int getCount() {
				return picIds.length;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {

				// super.instantiateItem may return a fragment restored by the FragmentManager
				// rather than a new one from getItem. ContentFragment's IDs are not saved in its
				// state, so they are set again here to keep the image and sound right after
				// recreation.
				ContentFragment fragment = (ContentFragment) super
						.instantiateItem(container, position);
				fragment.setImageResource(picIds[position]);
				fragment.setSoundId(soundIds[position]);
				return fragment;
			}

			@Override
			public Fragment getItem(int position) {

				// Called only when no fragment exists yet for this position.
				ContentFragment fragment = new ContentFragment();

				fragment.setImageResource(picIds[position]);
				fragment.setSoundId(soundIds[position]);
				return fragment;
			}

		}

	}

}
