/*
 * Drives MainActivity under Robolectric the way a user would. Each test starts it through
 * Launcher.launch, sends synthetic touches built by touch and advances the main looper's fake
 * clock with idle or idleUntil. It then checks the camera's flash mode, background resources,
 * ShadowMediaPlayer states, shared preferences, dialogs and started intents. Preferences written
 * by one launch are read by the next launch in the same test, which is how mute and the ad count
 * are checked across restarts.
 */
package com.prisaro.android.zeusflashlight;

import static com.prisaro.android.zeusflashlight.Launcher.createSurface;
import static com.prisaro.android.zeusflashlight.Launcher.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsSplashThenScreenAndKeepsItOn() {
		long start = SystemClock.uptimeMillis();
		MainActivity activity = launch(true).get();
		View splash = activity.findViewById(R.id.splash);
		// start is read before the launch, so the splash must still show 1199 ms later and be gone
		// at 1200 ms.
		idleUntil(start + 1199);
		assertEquals(View.VISIBLE, splash.getVisibility());
		idleUntil(start + 1200);
		assertEquals(View.GONE, splash.getVisibility());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void slideSwitchTurnsTorchOnAndOff() {
		MainActivity activity = launch(true).get();
		// For width w the finger starts at w/6, the knob's centre, so the knob's left edge moves
		// to w/4 and its centre to about 0.42w, short of w/2: the switch stays off.
		slide(activity, 0.25f); // short of the middle
		assertNotEquals("torch", flashMode(activity));
		assertFalse(activity.slideSwitchOn);
		// PREPARED means the switch sound was loaded but not played.
		assertEquals(State.PREPARED, shadowOf(activity.btnToggleSound).getState());

		// The finger ends at 7w/6; the knob is clamped at 2w/3 with its centre at 5w/6, so the
		// switch turns on.
		slide(activity, 1);
		assertEquals("torch", flashMode(activity));
		assertEquals(R.drawable.slideswitch_bar_on, backgroundOf(activity.buttonBar));
		assertEquals(State.STARTED, shadowOf(activity.btnToggleSound).getState());

		slide(activity, -1);
		assertEquals("off", flashMode(activity));
		assertEquals(R.drawable.slideswitch_bar, backgroundOf(activity.buttonBar));
	}

	@Test
	public void slideSwitchWithoutFlashChangesOnlyTheBar() {
		MainActivity activity = launch(false).get();
		slide(activity, 1);
		assertEquals(R.drawable.slideswitch_bar_on, backgroundOf(activity.buttonBar));
		// Without the flash feature no camera is opened, yet the bar still shows the on image.
		assertNull(activity.mSurface.camera);
	}

	@Test
	public void barClickTogglesTorch() {
		MainActivity activity = launch(true).get();
		activity.buttonBar.performClick();
		assertEquals("torch", flashMode(activity));
		activity.buttonBar.performClick();
		assertEquals("off", flashMode(activity));
	}

	@Test
	public void scrollerPicksStrobeSpeedAndTorchBlinks() {
		MainActivity activity = launch(true).get();
		slide(activity, 1);
		View hs = activity.findViewById(R.id.hs);
		int item = activity.findViewById(R.id.imageView1).getWidth();
		// A drag that scrolls 100 px once past the touch slop: item 1 under it, nearer to item 2.
		int end = 200 - ViewConfiguration.get(activity).getScaledTouchSlop();
		touch(hs, MotionEvent.ACTION_DOWN, 300);
		touch(hs, MotionEvent.ACTION_MOVE, 250);
		touch(hs, MotionEvent.ACTION_MOVE, end);
		touch(hs, MotionEvent.ACTION_MOVE, end);
		assertEquals(100, hs.getScrollX());
		assertEquals("1", number(activity));
		assertEquals(State.STARTED, shadowOf(activity.strobeMoveSound).getState());
		touch(hs, MotionEvent.ACTION_UP, end);
		assertEquals("2", number(activity));

		// These steps pin the blink period: at speed 2 the torch is on from the start to 849 ms,
		// off at 850 ms and on again at 1700 ms, so each phase lasts 850 ms.
		idle(0);
		assertEquals("torch", flashMode(activity));
		idle(849);
		assertEquals("torch", flashMode(activity));
		idle(1);
		assertEquals("off", flashMode(activity));
		idle(850);
		assertEquals("torch", flashMode(activity));
		// By now the scroller has come to rest exactly on item 2.
		assertEquals(2 * item, hs.getScrollX());

		slide(activity, -1);
		// Turning the switch off stops the blinking for good: after 5 s the flash is still off.
		idle(5000);
		assertEquals("off", flashMode(activity));
	}

	@Test
	public void scrollerAtZeroKeepsTorchOnAndEndSoundPlaysOncePerDrag() {
		MainActivity activity = launch(true).get();
		slide(activity, 1);
		View hs = activity.findViewById(R.id.hs);
		touch(hs, MotionEvent.ACTION_DOWN, 100);
		touch(hs, MotionEvent.ACTION_MOVE, 150);
		// Dragging towards the start while already at scroll 0 plays the end sound.
		assertEquals(State.STARTED, shadowOf(activity.strobeEndSound).getState());
		// Pausing it by hand shows whether a later move in the same drag starts it again; it
		// doesn't.
		activity.strobeEndSound.pause();
		touch(hs, MotionEvent.ACTION_MOVE, 200);
		assertEquals(State.PAUSED, shadowOf(activity.strobeEndSound).getState());
		touch(hs, MotionEvent.ACTION_UP, 200);
		assertEquals("0", number(activity));
		// At speed 0 there is no blinking: the torch stays on through the whole 5 s.
		idle(5000);
		assertEquals("torch", flashMode(activity));

		// A new drag past the other end.
		touch(hs, MotionEvent.ACTION_DOWN, 300);
		touch(hs, MotionEvent.ACTION_MOVE, 250);
		touch(hs, MotionEvent.ACTION_MOVE, -400);
		// The sound is still paused after the move to -400, so the scroll hasn't reached its far
		// end yet; the move to -410 reaches it, and the new drag plays the sound again.
		assertEquals(State.PAUSED, shadowOf(activity.strobeEndSound).getState());
		touch(hs, MotionEvent.ACTION_MOVE, -410);
		assertEquals(State.STARTED, shadowOf(activity.strobeEndSound).getState());
		touch(hs, MotionEvent.ACTION_UP, -410);
		assertEquals("9", number(activity));
	}

	@Test
	public void soundButtonMutesAndUnmutes() {
		ActivityController<MainActivity> first = launch(true);
		tap(first.get().soundButton);
		assertEquals(R.drawable.sound_off, backgroundOf(first.get().soundButton));
		assertFalse(prefs().getBoolean("soundonoff", true));
		// Destroying the first activity before the second launch leaves only the stored preference
		// to carry the mute over.
		first.pause().stop().destroy();

		MainActivity activity = launch(true).get();
		assertEquals(R.drawable.sound_off, backgroundOf(activity.soundButton));
		slide(activity, 1);
		assertEquals("torch", flashMode(activity));
		assertEquals(State.PREPARED, shadowOf(activity.btnToggleSound).getState());

		tap(activity.soundButton);
		assertEquals(R.drawable.sound_on, backgroundOf(activity.soundButton));
		assertTrue(prefs().getBoolean("soundonoff", false));
		assertEquals(State.STARTED, shadowOf(activity.soundButtonOnSound).getState());
	}

	@Test
	public void lowRatingIsStoredAndShownReadOnly() {
		MainActivity activity = launch(true).get();
		tap(activity.starButton);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.rate), shadowOf(dialog).getTitle().toString());
		// With no stars chosen the submit button does nothing: the dialog stays open and no rating
		// is stored.
		dialog.findViewById(R.id.button2).performClick();
		assertTrue(dialog.isShowing());
		assertFalse(prefs().contains("rate"));

		((RatingBar) dialog.findViewById(R.id.ratingBar1)).setRating(2);
		dialog.findViewById(R.id.button2).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(prefs().getBoolean("rate", false));
		assertEquals(2, prefs().getInt("rating", 0));

		// Once a rating is stored, the star button opens a new dialog titled rated, showing the
		// stored stars in a disabled bar.
		tap(activity.starButton);
		Dialog rated = ShadowDialog.getLatestDialog();
		assertNotSame(dialog, rated);
		assertEquals(activity.getString(R.string.rated), shadowOf(rated).getTitle().toString());
		RatingBar bar = rated.findViewById(R.id.ratingBar1);
		assertEquals(2f, bar.getRating(), 0);
		assertFalse(bar.isEnabled());
		rated.findViewById(R.id.button1).performClick();
		assertFalse(rated.isShowing());
	}

	@Test
	public void highRatingOpensStoreAndStoresNothing() {
		MainActivity activity = launch(true).get();
		tap(activity.starButton);
		Dialog later = ShadowDialog.getLatestDialog();
		// button1 closes the dialog without storing anything, so the next tap still opens the rate
		// dialog.
		later.findViewById(R.id.button1).performClick();
		assertFalse(later.isShowing());

		tap(activity.starButton);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RatingBar) dialog.findViewById(R.id.ratingBar1)).setRating(5);
		// Five stars send the user to the store page through a market intent, and no rating is
		// stored.
		dialog.findViewById(R.id.button2).performClick();
		assertFalse(dialog.isShowing());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.prisaro.android.zeusflashlight", intent.getDataString());
		assertFalse(prefs().contains("rate"));
	}

	@Test
	public void adsShowFromThirdLaunchOverWifi() {
		connectWifi();
		// Over wifi the first two launches keep the ad container hidden and add no banner, even
		// after 20 s.
		for (int launchNumber = 1; launchNumber <= 2; launchNumber++) {
			ActivityController<MainActivity> controller = launch(true);
			idle(20000);
			LinearLayout ads = controller.get().findViewById(R.id.layoutAdView);
			assertEquals(View.GONE, ads.getVisibility());
			assertEquals(0, ads.getChildCount());
			controller.pause().stop().destroy();
		}
		long start = SystemClock.uptimeMillis();
		MainActivity activity = launch(true).get();
		LinearLayout ads = activity.findViewById(R.id.layoutAdView);
		assertEquals(View.VISIBLE, ads.getVisibility());
		// On the third launch the container shows at once, but the first banner is added at
		// exactly 3000 ms.
		idleUntil(start + 2999);
		assertEquals(0, ads.getChildCount());
		idleUntil(start + 3000);
		assertEquals(1, ads.getChildCount());
		AdView first = (AdView) ads.getChildAt(0);
		// Within the next 16 s the single banner is swapped for a new AdView, and the container
		// never holds two.
		idle(16000);
		assertEquals(1, ads.getChildCount());
		assertNotSame(first, ads.getChildAt(0));
		assertEquals(View.GONE, first.getVisibility()); // the replaced banner is destroyed
	}

	@Test
	public void noAdWithoutWifi() {
		// A stored count of 3 is enough for an ad, so only the missing wifi keeps the banner out.
		prefs().edit().putInt("adcounter", 3).commit();
		MainActivity activity = launch(true).get();
		idle(20000);
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.layoutAdView)).getChildCount());
	}

	@Test
	public void pauseStopAndReturn() {
		ActivityController<MainActivity> controller = launch(true);
		MainActivity activity = controller.get();
		slide(activity, 1);
		assertEquals("torch", flashMode(activity));
		Camera camera = activity.mSurface.camera;
		// No surface was created in this test, so the camera is open but not previewing.
		assertFalse(shadowOf(camera).isPreviewing());

		controller.pause();
		// Pausing turns the torch off and puts the switch and the bar back to off.
		assertEquals("off", flashMode(activity));
		assertFalse(activity.slideSwitchOn);
		assertEquals(R.drawable.slideswitch_bar, backgroundOf(activity.buttonBar));
		controller.resume().windowFocusChanged(true);
		assertTrue(shadowOf(camera).isPreviewing());

		controller.pause().stop();
		// Stopping releases the camera; after starting again and creating the surface, a new
		// Camera object is open and previewing, and the torch works on it.
		assertTrue(shadowOf(camera).isReleased());
		controller.start().resume().windowFocusChanged(true);
		createSurface(activity);
		Camera reopened = activity.mSurface.camera;
		assertNotSame(camera, reopened);
		assertTrue(shadowOf(reopened).isPreviewing());
		slide(activity, 1);
		assertEquals("torch", flashMode(activity));
	}

	// Drags the switch's knob from its current end by the given share of the switch's width.
	private static void slide(MainActivity activity, float share) {
		SlideSwitch slideSwitch = activity.sstA;
		// The knob covers a third of the width, so w/6 and 5w/6 are its centre at the off and on
		// ends. Touching there sets grabX to half the knob, and the knob then moves by share times
		// the width before clamping.
		float start = activity.slideSwitchOn ? slideSwitch.getWidth() * 5 / 6f : slideSwitch.getWidth() / 6f;
		touch(slideSwitch, MotionEvent.ACTION_DOWN, start);
		touch(slideSwitch, MotionEvent.ACTION_MOVE, start + share * slideSwitch.getWidth());
		touch(slideSwitch, MotionEvent.ACTION_UP, start + share * slideSwitch.getWidth());
	}

	private static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN, 1);
		touch(view, MotionEvent.ACTION_UP, 1);
	}

	private static void touch(View view, int action, float x) {
		// Down time and event time are both now, y is 10 and there are no meta keys;
		// dispatchTouchEvent sends the event through the view as a real touch would.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static String number(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.textViewStrobeNumber)).getText().toString();
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void idleUntil(long uptime) {
		idle(uptime - SystemClock.uptimeMillis());
	}

	private static String flashMode(MainActivity activity) {
		// Reads the mode back from the camera's parameters, so it throws when no camera was
		// opened.
		return activity.mSurface.camera.getParameters().getFlashMode();
	}

	private static int backgroundOf(View view) {
		// getCreatedFromResId names the drawable resource a background was made from, which
		// identifies images without comparing bitmaps.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.APP_PREFERENCES, Context.MODE_PRIVATE);
	}

	private static void connectWifi() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Registers a connected wifi network with the shadow connectivity manager, as the ad tests
		// need.
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}
}
