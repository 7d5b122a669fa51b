/*
 * Runs the app in Robolectric with native graphics and saves what the screen shows. start launches
 * MainActivity, fires the surface callbacks and lets 1.5 s of main-looper time pass. It then draws
 * the decor view into a bitmap, writes it as target/screen.png and prints the tree of visible
 * views. launch and createSurface are also the setup every MainActivityTest test builds on, so
 * changing them changes those tests.
 */
package com.prisaro.android.zeusflashlight;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

// Starts the app on the Robolectric host: `mvn test -Dtest=Launcher`. It gives the device a camera
// flash and media info for the sounds, writes the screen to target/screen.png and prints it.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void start() throws Exception {
		MainActivity activity = launch(true).get();
		createSurface(activity);
		// 1500 ms is past the 1200 ms at which MainActivityTest sees the splash hidden, so the
		// image shows the main screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/screen.png; it shows:");
		print(screen, "  ");
	}

	// Does the host's part: a camera flash if asked, media info for the sounds, and the start in a
	// device's order, where the window gets focus after its first layout.
	static ActivityController<MainActivity> launch(boolean flash) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
		// ShadowMediaPlayer needs media info for a data source before it can prepare or play it;
		// this gives a default one for any source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start()
				.postCreate(null).resume().visible();
		// Runs the tasks queued by the start, the first layout included, before the window is
		// given focus.
		shadowOf(Looper.getMainLooper()).idle();
		return controller.windowFocusChanged(true);
	}

	// The window creating its surface, which Robolectric never does by itself.
	static void createSurface(MainActivity activity) {
		// PreviewSurface registers itself with its holder in setCallback, so this loop reaches its
		// surfaceCreated and starts the camera preview.
		for (SurfaceHolder.Callback callback : shadowOf(activity.mSurface).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(activity.mSurface.getHolder());
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Only ids whose top byte is 0x7f, the app's own package, are looked up by name, so
		// framework and generated ids never reach getResourceEntryName.
		String name = view.getId() > 0 && view.getId() >>> 24 == 0x7f
				? view.getResources().getResourceEntryName(view.getId()) : "";
		// Views without a name or text are not printed, but the children of every visible group
		// are still visited.
		if (!name.isEmpty() || view instanceof TextView)
			System.out.println(indent + view.getClass().getSimpleName() + " " + name + " " + view.getWidth() + "x"
					+ view.getHeight() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
