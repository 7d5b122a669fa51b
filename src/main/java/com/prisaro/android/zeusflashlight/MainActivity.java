/*
 * Runs a one-screen flashlight whose camera light is driven by a slide switch and an optional
 * strobe, chosen by scrolling a row of image views. Touch handlers on the scroll view and the
 * switch update shared flags (slideSwitchOn, actualStrobeNumber, strobeOnOff) and post
 * mUpdateSLtoggleButton1 on mHandler. That runnable turns the light on and off through turnOn and
 * turnOff and reposts itself at the delay for the chosen strobe step. Preferences hold a launch
 * counter that decides whether banner ads are scheduled on adHandler, plus the sound setting and a
 * stored rating. Lifecycle methods turn the light off, cancel both handler chains and release the
 * camera and the media players.
 */
package com.prisaro.android.zeusflashlight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class MainActivity extends Activity  implements  PreviewSurface.Callback {
	/**
	 * Short click sounds. Each is started only while soundOnOff is true, and all four are released
	 * in onDestroy.
	 */
	MediaPlayer btnToggleSound, strobeMoveSound, strobeEndSound, soundButtonOnSound;
	
	private static final String APP_PNAME = "com.prisaro.android.zeusflashlight"; // Package Name

	private GestureDetector gestureDetector = null; // swipe
	final Context context = this;
	public static final String APP_PREFERENCES = "AppPrefs"; // Name of the
																// file
	SharedPreferences settings;
	// Global
	PreviewSurface mSurface;
	TextView ledFlash, strobeTextView;
	ImageButton buttonBar, soundButton, starButton, settingsButton;
	SlideSwitch sstA;
	FrameLayout framelayoutSoundButton;
	ToggleButton strobeToggleButton;
	/**
	 * Set by onPause and cleared by onStop or after the preview restarts, so onWindowFocusChanged
	 * restarts the camera preview only after a pause that did not go on to onStop.
	 */
	boolean paused = false;
	public boolean flashSupport = false;

	// Ad
	private static final String MY_BANNER_UNIT_ID = "YOUR_AD_UNIT_ID"; // Setup
	private AdView adView; // Google Ad
	public Handler adHandler = new Handler();
	boolean startOnceOnCreate = false; // only for OnCreate
	int startAdAfterOnCreateOnce = 3000; // Advertisement after OnCreate
	int startAdAfterOnResume = 7000; // Advertisement after OnResume
	int repeatInterval = 16000; // Advertisement repeat
	/**
	 * Mirror of the light state as last set by turnOn and turnOff; toggleLight and both helpers
	 * branch on it instead of querying the camera.
	 */
	boolean on = false;
	boolean showHealthAndSafety = false; // health+safety
	boolean strobeOnOff = false; // Strobe on or off
	/**
	 * Phase of the strobe. Each run of mUpdateSLtoggleButton1 flips it, and callers reset it to
	 * false before posting, so the first tick turns the light on.
	 */
	boolean strobeChangeF = false; // Strobe condition = toggle Flash
	boolean strobeChangeB = false; // Strobe condition = toggle Background
	public boolean flash = true;
	public boolean brightness = true;
	public Handler mHandler = new Handler();

	public int curBrightnessValue; // get current settings of brightness
									// settings
	public boolean offlineAdOnce = false;

	int counter = 0;
	/**
	 * Delay in ms between strobe toggles, indexed by actualStrobeNumber. Index 0 stays 0 and is
	 * never read, because step 0 means no strobe. Step 1 toggles every 950 ms and step 9 every 150
	 * ms, so one on-off cycle at step 9 lasts 300 ms.
	 */
	int[] strobeNums = new int[10];
	{
		strobeNums[1] = 950;
		strobeNums[2] = 850;
		strobeNums[3] = 750;
		strobeNums[4] = 650;
		strobeNums[5] = 550;
		strobeNums[6] = 450;
		strobeNums[7] = 350;
		strobeNums[8] = 250;
		strobeNums[9] = 150;
	}

	/**
	 * Makes the strobe restart only on the first ACTION_MOVE of each drag; ACTION_UP or
	 * ACTION_CANCEL clears it again.
	 */
	boolean onceOnMove = false;
	/**
	 * Last step that played the move sound, so the tick sounds once per step crossed rather than
	 * on every move event.
	 */
	int strobeNumberOnce = 0;
	/**
	 * Latches so the end-of-range sound plays once when the scroll reaches the start; reset on
	 * ACTION_DOWN or when the scroll leaves that edge.
	 */
	boolean onceStrobeNumberZero = false;
	/**
	 * Same latch for the far end of the range.
	 */
	boolean onceStrobeNumberTotal = false;
	boolean soundOnOff = true;
	/**
	 * Cleared by onPause and onStop and set back to true by any onceHalf switch change; while it
	 * is false, switching off plays no sound.
	 */
	boolean noSoundAfterStopAndPause = true;
	
	/**
	 * Launch count read from preferences by init. Values 1 and 2 hide the ad layout, and onResume
	 * schedules ads only once the count is above 2.
	 */
	int AdCounter = 0;

	private int mActiveFeature = 0; // Active Image number scroll
	int screenWidth = 0; // Set Image width
	int screenHeight = 0;

	/**
	 * These two counts set the step range: with views screenWidth/5 wide, the gesture detector
	 * treats a scroll of (14 - 5) = 9 widths as the far end, which matches strobeNums indexes up
	 * to 9.
	 */
	int totalImageViews = 14; // Set here the total number of imageviews
	int totalVisibleImageViews = 5; // Set here the number of visible imageviews
	/**
	 * Current strobe step, the number of whole image widths scrolled; 0 means a steady light.
	 */
	int actualStrobeNumber = 0;
	boolean strobeStart = false;
	/**
	 * Switch position as last reported to the listener; the strobe tick and the snap on release
	 * both require it.
	 */
	boolean slideSwitchOn = false;

	private ImageView splash, imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7,
			imageView8, imageView9, imageView10, imageView11, imageView12, imageView13, imageView14; // Splash
																										// screen
	private HorizontalScrollView hs; // swipe

	public Handler splashHandler = new Handler();

	/**
	 * Order matters here: init needs the content view for the ad layout, and mSurface and the
	 * players are assigned before the listeners that use them are attached.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Get Flash available
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			// flashSupport gates the switch, strobe and lifecycle calls into the light, and
			// whether the surface gets this activity as callback.
			flashSupport = true;
		} else {
			flashSupport = false;
		}

		try {
			// If the setting is missing, the stack trace is printed and curBrightnessValue keeps
			// its default of 0.
			curBrightnessValue = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}

		getWindow().setFormat(PixelFormat.RGBA_8888); // Window pixel format

		// Screen size in pixels
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Pixel size of the default display; screenWidth later sets the width of each strobe image
		// view.
		screenHeight = displaymetrics.heightPixels;
		screenWidth = displaymetrics.widthPixels;

		// init reads the ad counter and the sound setting, so soundOnOff is known before the
		// sounds and listeners below use it.
		init();

		// Keep Display Awake Constant
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Buttons
		btnToggleSound = MediaPlayer.create(this, R.drawable.button_switch);
		strobeMoveSound = MediaPlayer.create(this, R.drawable.strobe_move);
		strobeEndSound = MediaPlayer.create(this, R.drawable.strobe_end);
		soundButtonOnSound = MediaPlayer.create(this, R.drawable.sound_button_on);

		mSurface = (PreviewSurface) findViewById(R.id.surface);
		buttonBar = (ImageButton) findViewById(R.id.ButtonBar);
		soundButton = (ImageButton) findViewById(R.id.soundButton);
		soundButton.setOnTouchListener(soundButtonTouchHandler); // to run imagebutton on/off
		starButton = (ImageButton) findViewById(R.id.starButton);
		starButton.setOnTouchListener(starButtonTouchHandler); // to run imagebutton on/off
		framelayoutSoundButton = (FrameLayout) findViewById(R.id.framelayoutSoundButton);

		// Buttons
		sstA = (SlideSwitch) findViewById(R.id.SlideSwitchTestA);
		textViewStrobeNumber = (TextView) findViewById(R.id.textViewStrobeNumber);
		// Vertical gradient from white at y=0 to dark gray at y=100 pixels, clamped beyond that,
		// painted into the strobe number's text.
		Shader myShader = new LinearGradient(0, 0, 0, 100, Color.WHITE, Color.DKGRAY, Shader.TileMode.CLAMP);
		textViewStrobeNumber.getPaint().setShader(myShader);

		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView4 = (ImageView) findViewById(R.id.imageView4);
		imageView5 = (ImageView) findViewById(R.id.imageView5);
		imageView6 = (ImageView) findViewById(R.id.imageView6);
		imageView7 = (ImageView) findViewById(R.id.imageView7);
		imageView8 = (ImageView) findViewById(R.id.imageView8);
		imageView9 = (ImageView) findViewById(R.id.imageView9);
		imageView10 = (ImageView) findViewById(R.id.imageView10);
		imageView11 = (ImageView) findViewById(R.id.imageView11);
		imageView12 = (ImageView) findViewById(R.id.imageView12);
		imageView13 = (ImageView) findViewById(R.id.imageView13);
		imageView14 = (ImageView) findViewById(R.id.imageView14);

		// Each image is a fifth of the screen width, e.g. 1080 px / 5 = 216 px, so five steps show
		// at once and one step equals one image width in the scroll math below.
		imageView1.getLayoutParams().width = screenWidth / totalVisibleImageViews;
		imageView2.getLayoutParams().width = screenWidth / totalVisibleImageViews;
		imageView3.getLayoutParams().width = screenWidth / totalVisibleImageViews;
		imageView4.getLayoutParams().width = screenWidth / totalVisibleImageViews;
		imageView5.getLayoutParams().width = screenWidth / totalVisibleImageViews;
		imageView6.getLayoutParams().width = screenWidth / totalVisibleImageViews;
		imageView7.getLayoutParams().width = screenWidth / totalVisibleImageViews;
		imageView8.getLayoutParams().width = screenWidth / totalVisibleImageViews;
		imageView9.getLayoutParams().width = screenWidth / totalVisibleImageViews;
		imageView10.getLayoutParams().width = screenWidth / totalVisibleImageViews;
		imageView11.getLayoutParams().width = screenWidth / totalVisibleImageViews;
		imageView12.getLayoutParams().width = screenWidth / totalVisibleImageViews;
		imageView13.getLayoutParams().width = screenWidth / totalVisibleImageViews;
		imageView14.getLayoutParams().width = screenWidth / totalVisibleImageViews;

		// Scale Image

		float getSSTAHeight = sstA.getMeasuredHeight() / 1.6f;
		// Scale Image
		buttonBar.getLayoutParams().height = (int) getSSTAHeight;
		// Scale Image
		float getFLSB = framelayoutSoundButton.getMeasuredWidth();
		// Buttons become half plus a sixth of the frame width, about two thirds: 300 px gives 150
		// + 50 = 200 px. Measured sizes are usually still zero this early in onCreate, so
		// onWindowFocusChanged repeats this scaling once layout has run.
		soundButton.getLayoutParams().height = ((int) getFLSB / 2) + ((int) getFLSB / 6);
		soundButton.getLayoutParams().width = ((int) getFLSB / 2) + ((int) getFLSB / 6);
		starButton.getLayoutParams().height = ((int) getFLSB / 2) + ((int) getFLSB / 6);
		starButton.getLayoutParams().width = ((int) getFLSB / 2) + ((int) getFLSB / 6);

		// Only onScroll is overridden; it plays the end-of-range sound when the scroll view is
		// dragged against either edge.
		gestureDetector = new GestureDetector(new MyGestureDetector());

		hs = (HorizontalScrollView) findViewById(R.id.hs);

		hs.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The detector sees every event first; if it reports an event as handled, the
				// strobe logic below is skipped for that event.
				if (gestureDetector.onTouchEvent(event)) {
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// A new touch re-arms both edge sounds.
					onceStrobeNumberZero = false;
					onceStrobeNumberTotal = false;
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					int featureWidth = imageView1.getMeasuredWidth(); // Screen width

					// Truncates to whole steps while dragging, e.g. scrollX 250 with 100 px images
					// gives step 2.
					actualStrobeNumber = hs.getScrollX() / featureWidth;
					textViewStrobeNumber.setText(Integer.toString(actualStrobeNumber));
					if (actualStrobeNumber != strobeNumberOnce) {
						strobeNumberOnce = actualStrobeNumber;
						if (soundOnOff)
							strobeMoveSound.start();
					}
					if (!onceOnMove) { // Restart strobe once per move
						// Cancel any pending tick before possibly posting a new one, so only one
						// strobe chain runs on mHandler.
						SLremoveCallbacks();
						// Strobe on
						if (actualStrobeNumber == 0)
							strobeOnOff = false;
						else {
							strobeChangeF = false;
							strobeOnOff = true;
							// Delay 0 runs the first tick as soon as the handler gets to it; the
							// tick does nothing unless the switch is on.
							mHandler.postDelayed(mUpdateSLtoggleButton1, 0);
						}
						onceOnMove = true;
					}
					// Returning false lets the scroll view keep following the finger.
					return false;
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

					// Stop the strobe chain; it is restarted below only if the snapped step is
					// non-zero and the switch is on.
					SLremoveCallbacks();
					onceOnMove = false;
					int scrollX = hs.getScrollX();
					int featureWidth = imageView1.getMeasuredWidth(); // Screen width
					// Rounds to the nearest step: scrollX 250 with 100 px images gives (250 + 50)
					// / 100 = 3, so the view snaps to 300.
					mActiveFeature = ((scrollX + (featureWidth / 2)) / featureWidth); // Round to int
					int scrollTo = mActiveFeature * featureWidth;
					hs.smoothScrollTo(scrollTo, 0);
					// Uses the snap target rather than getScrollX, because smoothScrollTo animates
					// and the scroll position has not reached the target yet.
					actualStrobeNumber = scrollTo / featureWidth;
					textViewStrobeNumber.setText(Integer.toString(actualStrobeNumber));
					if (actualStrobeNumber != strobeNumberOnce) {
						strobeNumberOnce = actualStrobeNumber;
						if (soundOnOff)
							strobeMoveSound.start();
					}
					// Strobe on
					if (actualStrobeNumber == 0) {
						strobeOnOff = false;
						if (flashSupport) {
							if (slideSwitchOn) {
								turnOn();
								buttonBar.setBackgroundResource(R.drawable.slideswitch_bar_on);
							} else { // slideSwitchOn false
								turnOff();
								buttonBar.setBackgroundResource(R.drawable.slideswitch_bar);
							}
						}
					} else if (slideSwitchOn) {
						strobeChangeF = false;
						strobeOnOff = true;
						mHandler.postDelayed(mUpdateSLtoggleButton1, 0);
					}
					// Returning true consumes the release, so the scroll view's own handling of it
					// does not run after the snap.
					return true;
				}
				return false;
			}
		});

		// Set Slider Switch
		sstA.setOnCheckedChangeListener(new SlideSwitch.OnCheckedChangeListener() {
			// checked is the new switch position; onceHalf gates the toggle sound and the reset of
			// noSoundAfterStopAndPause.
			public void onCheckedChanged(SlideSwitch view, boolean checked, boolean onceHalf) {
				if (checked) { // Slide SwitchOn
					if (onceHalf) // Slider on only once
					{
						if (soundOnOff)
							btnToggleSound.start();
						noSoundAfterStopAndPause = true;
					}
					// Stop any old chain first. The light is switched on below, so with a strobe
					// step set the first tick keeps it on and the second tick turns it off.
					SLremoveCallbacks();
					buttonBar.setBackgroundResource(R.drawable.slideswitch_bar_on);
					slideSwitchOn = true;
					// Strobe on
					if (actualStrobeNumber == 0)
						strobeOnOff = false;
					else {
						strobeChangeF = false;
						strobeOnOff = true;
						mHandler.postDelayed(mUpdateSLtoggleButton1, 0);
					}
					if (flashSupport) {
						turnOn();
					}
				} else {
					if (onceHalf) { // Slider on only once
						if (noSoundAfterStopAndPause && soundOnOff) {
							btnToggleSound.start();
						}
						noSoundAfterStopAndPause = true;
					}
					buttonBar.setBackgroundResource(R.drawable.slideswitch_bar);
					slideSwitchOn = false;
					// Clearing slideSwitchOn and strobeOnOff makes any pending tick return without
					// reposting.
					strobeOnOff = false;
					if (flashSupport) {
						turnOff();
					}
				}
			}
		});

		// IF CAMERA FLASH
		if (flashSupport) {
			// Only with a flash does this activity receive PreviewSurface callbacks.
			mSurface.setCallback(this);
		}

		startOnceOnCreate = true; // set On Create and On Resume
		splash = (ImageView) findViewById(R.id.splash);

		// Splash screen
		splashHandler.postDelayed(splashOFF, 1200); // splash screen off

	}

	// Show Advertisement
	public void showAdvertisement() {

		// Check Res
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only a connected Wi-Fi network leads to a new banner; otherwise the method returns and
		// any current banner stays in place.
		NetworkInfo mWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (mWifi != null && mWifi.isConnected()) { // WIFI Connected
			offlineAdOnce = false;

			// Find the LinearLayout by its id
			LinearLayout layout = (LinearLayout) findViewById(R.id.layoutAdView);
			// The previous banner is removed and destroyed first so the layout holds only one AdView at a time.
			layout.removeView(adView); // remove
			if (adView != null) {
				adView.destroy();
			}

			// Create the adView
			adView = new AdView(this, AdSize.BANNER, MY_BANNER_UNIT_ID);

			layout.addView(adView);
			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest();
			// A new request is made on every call, and mAdUpdate1 repeats the call every
			// repeatInterval ms.
			adView.loadAd(adRequest);
		}
	}

	// Start up
	public void init() {
		SLremoveCallbacks();
		settings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE); // Preferences
		AdCounter = settings.getInt("adcounter", 1); //Data from Files
		soundOnOff = settings.getBoolean("soundonoff", true); //Data from Files
		// Trace: with no stored value the counter reads 1 and is stored as 2 with ads hidden; the
		// next launch reads 2 and stores 3, still hidden; from the third launch it reads 3, the
		// layout stays visible and onResume schedules ads.
		if (AdCounter <= 2) { // off
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("adcounter", AdCounter + 1); // increase stored Ad counter
			editor.commit();
			LinearLayout layout = (LinearLayout) findViewById(R.id.layoutAdView);
			layout.setVisibility(LinearLayout.GONE);
		}
	}

	// Remove Callback Strobe Light
	public void SLremoveCallbacks() {
		// Removes only posts of the strobe runnable; ad posts on adHandler are unaffected.
		mHandler.removeCallbacks(mUpdateSLtoggleButton1);
	}

	// Remove splash
	private Runnable splashOFF = new Runnable() {
		public void run() {
			splash = (ImageView) findViewById(R.id.splash);
			splash.setVisibility(View.GONE);
		}
	};

	/**
	 * Runs after layout, so the measured sizes used below are real. It repeats the scaling from
	 * onCreate and restores the sound and star images on every focus change.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			if (paused) { // Only after pause
				// Start Camera on Resume

				if (flashSupport) {
					mSurface.startPreview();
				}
				paused = false;
			}
		}
		// Scale image
		float getSSTAHeight = sstA.getMeasuredHeight() / 1.6f;
		buttonBar.getLayoutParams().height = (int) getSSTAHeight;
		float getFLSB = framelayoutSoundButton.getMeasuredWidth();
		soundButton.getLayoutParams().height = ((int) getFLSB / 2) + ((int) getFLSB / 6);
		soundButton.getLayoutParams().width = ((int) getFLSB / 2) + ((int) getFLSB / 6);
		starButton.getLayoutParams().height = ((int) getFLSB / 2) + ((int) getFLSB / 6);
		starButton.getLayoutParams().width = ((int) getFLSB / 2) + ((int) getFLSB / 6);

		if (soundOnOff)
			soundButton.setBackgroundResource(R.drawable.sound_on);
		else
			soundButton.setBackgroundResource(R.drawable.sound_off);
		starButton.setBackgroundResource(R.drawable.star_default);
	}

	// TOGGLE FLASHLIGHT CODE //########################################################
	public void toggleLight(View v) {
		// Flips the light according to the on flag; any exception is swallowed.
		try {
			if (on) {
				turnOff();
			} else {
				turnOn();
			}
		} catch (Exception e) {
		}
	}

	private void turnOn() {
		try {
			// The on flag keeps repeated calls from the strobe and the switch from reissuing
			// lightOn. It is set only once lightOn returns, so a call that throws is tried again.
			if (!on) {
				mSurface.lightOn();
				on = true;

			}
		} catch (Exception e) {
		}
	}

	private void turnOff() {
		try {
			// on is cleared before lightOff runs, so an exception from lightOff still leaves the
			// flag reading off.
			if (on) {
				on = false;
				mSurface.lightOff();
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Ads are scheduled only after the third launch (see init). The first run after onCreate
		// waits 3 s, later resumes wait 7 s, and mAdUpdate1 then repeats every 16 s.
		if (AdCounter > 2) { // on
			if (startOnceOnCreate) {
				adHandler.postDelayed(mAdUpdate1, startAdAfterOnCreateOnce); // Ad
																				// repeat
				startOnceOnCreate = false;
			} else {
				adHandler.postDelayed(mAdUpdate1, startAdAfterOnResume); // Ad repeat

			}

		}

	}

	@Override
	public void onPause() {
		super.onPause();

		// Pausing turns the light off and shows the switch as off; both handler chains are
		// cancelled so no tick or ad fires while paused.
		if (flashSupport) {
			turnOff();
		}
		buttonBar.setBackgroundResource(R.drawable.slideswitch_bar);
		sstA.updateState(false); // for SlideSwitch
		sstA.setChecked(false);
		adHandler.removeCallbacks(mAdUpdate1); //Ad
		SLremoveCallbacks();
		noSoundAfterStopAndPause = false;
		paused = true;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (paused) { // Only after pause
			// Start Camera on Resume
			if (flashSupport) {
				mSurface.startPreview();
			}
			paused = false;
		}

	}

	@Override
	public void onStop() {
		super.onStop();

		// After turning the light off the camera is released, here and again in onDestroy.
		if (flashSupport) {
			turnOff();
			mSurface.releaseCamera();
		}

		adHandler.removeCallbacks(mAdUpdate1); //Ad
		SLremoveCallbacks();
		noSoundAfterStopAndPause = false;
		paused = false;
	}

	// Settings for CAMERA Preview Surface
	public void cameraReady() {

	}

	public void cameraNotAvailable() {

	}

	private Runnable mAdUpdate1 = new Runnable() {
		public void run() {
			// Show Ad now
			showAdvertisement();

			// Reposts itself, so ads refresh every repeatInterval ms until onPause, onStop or
			// onDestroy removes the callback.
			adHandler.postDelayed(mAdUpdate1, repeatInterval);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (flashSupport) {
			turnOff();
			mSurface.releaseCamera();
		}

		// AdView
		if (adView != null) {
			adView.destroy();
		}

		adHandler.removeCallbacks(mAdUpdate1); //Ad
		SLremoveCallbacks();

		// The players are released only here, so they stay usable across pause and stop.
		btnToggleSound.release();
		strobeMoveSound.release();
		strobeEndSound.release();
		soundButtonOnSound.release();
	}

	// TextView ###############################################
	private TextView textViewStrobeNumber;

	// Touch sound button
	View.OnTouchListener soundButtonTouchHandler = new View.OnTouchListener() {
		// A press shows the pressed image. A release flips soundOnOff, stores it under soundonoff
		// and plays the confirmation sound only when sound is being turned on. Returning false
		// leaves the event to the button's own handling.
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				soundButton.setBackgroundResource(R.drawable.sound_pressed);
			if (event.getAction() == MotionEvent.ACTION_UP) {
				SharedPreferences.Editor editor = settings.edit();
				if (soundOnOff) {
					soundButton.setBackgroundResource(R.drawable.sound_off);
					soundOnOff = false;
					editor.putBoolean("soundonoff", soundOnOff); //Data to File
					editor.commit();
				} else {
					soundButton.setBackgroundResource(R.drawable.sound_on);
					soundOnOff = true;
					soundButtonOnSound.start();
					editor.putBoolean("soundonoff", soundOnOff); //Data to File
					editor.commit();
				}

			}
			return false;
		}
	};

	// STAR BUTTON //###############################################
	// starButton on touch
	View.OnTouchListener starButtonTouchHandler = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				starButton.setBackgroundResource(R.drawable.star_pressed);
			if (event.getAction() == MotionEvent.ACTION_UP) {
				starButton.setBackgroundResource(R.drawable.star_default);

				// Reads the same preferences file into settings; rate and rating are written only
				// by the rating dialog below.
				settings = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
				boolean rateCheck = settings.getBoolean("rate", false); // default false
				int rating = settings.getInt("rating", 0);
				// Once a rating is stored, the dialog shows it read-only instead of asking again.
				if (rateCheck) {
					final Dialog dialog = new Dialog(context);
					dialog.setContentView(R.layout.custom_dialog_rated);
					dialog.setTitle(R.string.rated);

					RatingBar rb = ((RatingBar) dialog.findViewById(R.id.ratingBar1));
					rb.setRating(rating);
					rb.setEnabled(false); // Disable the rating bar

					// if button is clicked, close the custom dialog
					Button dialogButton = (Button) dialog.findViewById(R.id.button1);
					dialogButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				} else {
					final Dialog dialog = new Dialog(context);
					dialog.setContentView(R.layout.custom_dialog_rate);
					dialog.setTitle(R.string.rate);

					// Whole stars only
					((RatingBar) dialog.findViewById(R.id.ratingBar1)).setStepSize(1);

					// if decline button is clicked, close the custom dialog
					Button dialogButton = (Button) dialog.findViewById(R.id.button1);
					dialogButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

					// OK Button to rate
					Button dialogButton2 = (Button) dialog.findViewById(R.id.button2);
					dialogButton2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							RatingBar rb = ((RatingBar) dialog.findViewById(R.id.ratingBar1));
							// A zero rating does nothing and leaves the dialog open. Four or five
							// stars open the store page and store nothing, so the rate dialog
							// appears again next time. One to three stars are stored with rate set
							// to true, and the dialog closes.
							if ((int) rb.getRating() != 0) {
								if ((int) rb.getRating() > 3) {
									try {

										context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
												.parse("market://details?id=" + APP_PNAME)));
									} catch (Exception e) {
									}
									dialog.dismiss();
								} else {
									SharedPreferences.Editor editor = settings.edit();
									editor.putBoolean("rate", true); // set rated
									editor.putInt("rating", (int) rb.getRating()); // set rated amount of stars
									editor.commit();

									dialog.dismiss();
								}
							}
						}
					});

					dialog.show();
				}
			}
			return false;
		}
	};

	/**
	 * Plays strobeEndSound once when a drag pushes against either end of the strobe range; the
	 * latches re-arm when the scroll leaves the edge or on a new touch.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// e2 right of e1 means dragging toward step 0; scrollX below 1 means the view already
			// sits at the start.
			if (e1.getX() < e2.getX()) { // from left to right, last strobe no movement
				if (hs.getScrollX() < 1) {
					if (onceStrobeNumberZero == false)
						if (soundOnOff)
							strobeEndSound.start();
					onceStrobeNumberZero = true;
				} else
					onceStrobeNumberZero = false;

			} else { // from right to left
				// Far edge: with 100 px images, 100 * (14 - 5) - 1 = 899, so only a scrollX of 900
				// or more, step 9, counts as the end.
				int getTotalWidthImageViews = (imageView1.getMeasuredWidth() * (totalImageViews - totalVisibleImageViews)) - 1;
				if (hs.getScrollX() > getTotalWidthImageViews) {
					if (onceStrobeNumberTotal == false)
						if (soundOnOff)
							strobeEndSound.start();
					onceStrobeNumberTotal = true;
				} else
					onceStrobeNumberTotal = false;
			}

			// Returning false keeps the detector from consuming the scroll, so the strobe logic in
			// the touch listener still sees the move.
			return false;
		}
	}

	// Toggle Strobe
	private Runnable mUpdateSLtoggleButton1 = new Runnable() {
		// Each tick flips strobeChangeF, turns the light on or off to match, then reposts after
		// strobeNums[step]; at step 5 that is 550 ms on and 550 ms off. The chain ends when
		// strobeOnOff or slideSwitchOn is false or the step is 0, because the tick then returns
		// without reposting.
		public void run() {
			if (strobeOnOff) { // strobe on ?
				if ((actualStrobeNumber != 0) && slideSwitchOn) {
					if (strobeChangeF) {
						strobeChangeF = false;
					} else {
						strobeChangeF = true;
					}
					if (flashSupport && slideSwitchOn) {
						if (strobeChangeF) {
							// Flash on
							turnOn();
							buttonBar.setBackgroundResource(R.drawable.slideswitch_bar_on);
						} else {
							// Flash off
							turnOff();
							buttonBar.setBackgroundResource(R.drawable.slideswitch_bar);
						}
					}
					if (strobeOnOff) {
						mHandler.postDelayed(mUpdateSLtoggleButton1, strobeNums[actualStrobeNumber]);
					}
				}
			}
		}
	};
}
