/*
 * Drives MainActivity through Robolectric: the cover screen with its play button, a five-page
 * ViewPager of firework pictures, a sound button on each page, back navigation and recreation.
 * setUp records the shadow of every media player created and makes each sound last 100 ms. This
 * lets tests follow a player's state as the main looper is advanced. The click helper clicks and
 * then advances the looper 50 ms, which lets posted work run while stopping short of a sound's
 * end. Pages are found by the android:switcher tag that the support FragmentPagerAdapter gives its
 * fragments.
 */
package com.quataro.simulator.firework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Holds every media player the app creates, in creation order, so the last entry is always the
	 * most recent sound.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		// The host's device: each sound lasts 100 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private void click(View view) {
		view.performClick();
		// 50 ms lets posted UI work run while a 100 ms sound is still playing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private ViewPager pager() {
		return (ViewPager) activity.findViewById(R.id.pager);
	}

	private View page(int position) {
		return activity.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.pager + ":" + position).getView();
	}

	/**
	 * Returns the resource id that the page's main image drawable was loaded from, for comparing
	 * against the expected picture.
	 */
	private int picOf(int position) {
		ImageView img = (ImageView) page(position).findViewById(R.id.imgmain);
		return shadowOf(img.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launchShowsCoverFullScreenWithBannerAtBottom() {
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(activity.findViewById(R.id.btnplay).isShown());
		assertFalse(pager().isShown());
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The last child of the content view is the layout that holds the banner as its first
		// child.
		ViewGroup layout = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		AdView banner = (AdView) layout.getChildAt(0);
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertTrue(rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
		assertTrue(rules[RelativeLayout.CENTER_HORIZONTAL] != 0);
	}

	@Test
	public void playShowsTheFiveFireworks() {
		click(activity.findViewById(R.id.btnplay));
		assertTrue(pager().isShown());
		assertFalse(activity.findViewById(R.id.btnplay).isShown());
		assertEquals(5, pager().getAdapter().getCount());
		assertEquals(R.drawable.pic_1, picOf(0));
	}

	@Test
	public void prevAndNextStepOnePageWithinTheFive() {
		click(activity.findViewById(R.id.btnplay));
		View prev = activity.findViewById(R.id.btnprev);
		View next = activity.findViewById(R.id.btnnext);
		// Prev on the first page stays at 0; five nexts from 0 stop at the last page, 4, and go no
		// further.
		click(prev);
		assertEquals(0, pager().getCurrentItem());
		for (int i = 1; i <= 5; i++)
			click(next);
		assertEquals(4, pager().getCurrentItem());
		assertEquals(R.drawable.pic_5, picOf(4));
		click(prev);
		assertEquals(3, pager().getCurrentItem());
		assertEquals(R.drawable.pic_4, picOf(3));
	}

	@Test
	public void soundPlaysThePagesRawAndIsReleased() {
		click(activity.findViewById(R.id.btnplay));
		click(activity.findViewById(R.id.btnnext));
		// Page 1 is the second firework, so its sound must be the raw resource w002.
		View playSound = page(1).findViewById(R.id.btnplaysound);
		click(playSound);
		ShadowMediaPlayer first = players.get(players.size() - 1);
		assertEquals(R.raw.w002, first.getSourceResId());
		assertEquals(State.STARTED, first.getState());
		// Advancing 200 ms passes the 100 ms sound length, so by then the finished player has been
		// released (END).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(State.END, first.getState());

		click(playSound);
		ShadowMediaPlayer second = players.get(players.size() - 1);
		// Tapping again while a sound plays must release the playing player before a new one
		// starts.
		click(playSound);
		assertEquals(State.END, second.getState());
		ShadowMediaPlayer third = players.get(players.size() - 1);
		assertEquals(State.STARTED, third.getState());
		// Pausing the activity must release whatever sound is still playing.
		controller.pause();
		assertEquals(State.END, third.getState());
	}

	@Test
	public void backGoesFromTheListToTheCoverThenToTheExit() {
		click(activity.findViewById(R.id.btnplay));
		activity.onBackPressed();
		// Idle the looper so work posted by the back handling runs before the visibility checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.findViewById(R.id.btnplay).isShown());
		assertFalse(pager().isShown());
		assertFalse(activity.isFinishing());
		// From the cover, back must end the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void recreatedActivityKeepsItsScreenAndStillPlaysAndGoesBack() {
		controller.recreate();
		activity = controller.get();
		assertTrue(activity.findViewById(R.id.btnplay).isShown());
		assertFalse(pager().isShown());
		click(activity.findViewById(R.id.btnplay));
		click(activity.findViewById(R.id.btnnext));
		// Recreating while on page 1 checks that the list screen and the current page survive, and
		// that back still returns to the cover.
		controller.recreate();
		activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.findViewById(R.id.btnplay).isShown());
		assertEquals(1, pager().getCurrentItem());
		assertEquals(R.drawable.pic_2, picOf(1));
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.findViewById(R.id.btnplay).isShown());
		assertFalse(pager().isShown());
	}
}
