/*
 * Base for the app's Robolectric tests. It holds AsyncTask background work in a paused executor,
 * starts the local ad server on demand, and offers helpers that launch activities and run
 * everything queued. Tests call startServer, then launch or build an activity, act, and call
 * settle before asserting. The server and the executor are shut down after each test.
 */
package com.jalrirex.likeanimal.myself;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import adserver.AdServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Runs the app under Robolectric against the ad server stand-in on port 443 (stubs/hosts points the app's host here). */
@RunWith(RobolectricTestRunner.class)
public abstract class AdServerTest {

	protected AdServer server;
	private final PausedExecutorService background = new PausedExecutorService();

	/**
	 * Until settle runs the executor, no AsyncTask background work happens, so a test can act
	 * between queuing tasks and receiving their results.
	 */
	@Before
	public void runTasksInBackground() {
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	@After
	public void stopServer() {
		// Null when a test never started a server, or stopped it and cleared the field itself.
		if (server != null) {
			server.stop();
		}
		background.shutdown();
	}

	/** Serves stubs/adserver/ads.xml, or no ads at all. */
	protected void startServer(boolean withAds) throws Exception {
		File ads = new File("stubs/adserver/ads.xml");
		if (!withAds) {
			// The temp file lies in the system temp folder, so there is no pictures folder beside
			// it and any picture request gets 404.
			ads = File.createTempFile("ads", ".xml");
			Files.writeString(ads.toPath(), "<ads/>");
		}
		server = new AdServer(ads, 443);
	}

	/** Runs the tasks' background work and the main looper until neither has anything left. */
	protected void settle() {
		// Each round drains the main looper first, because finished background work posts results
		// that may queue more tasks. The loop stops after a round that ran no background task.
		do {
			shadowOf(getMainLooper()).idle();
		} while (background.runAll() > 0);
	}

	protected static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Starts the manifest's launcher activity and lets its banner task finish. */
	protected MainActivity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
		settle();
		return activity;
	}

	/** Builds the activity that the given one started last. */
	protected <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
