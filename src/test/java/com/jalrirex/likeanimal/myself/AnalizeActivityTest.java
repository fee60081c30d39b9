/*
 * Checks AnalizeActivity against the ad server. With ads, the full-screen layout shows its
 * picture, the buttons are disabled and view 21 is recorded. Without ads, the layout is gone and
 * AdBuddiz logs showAd. Clicking the ad records click 21 and opens the market page.
 */
package com.jalrirex.likeanimal.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class AnalizeActivityTest extends AdServerTest {

	/**
	 * Reaches the screen as a user would. The launch settles the main banner, the click starts
	 * AnalizeActivity, and the second settle runs that activity's own ad task.
	 */
	private AnalizeActivity open() throws Exception {
		MainActivity main = launch();
		main.buttonAnalize.performClick();
		AnalizeActivity activity = next(main, AnalizeActivity.class);
		settle();
		return activity;
	}

	@Test
	public void fullScreenAdCoversTheScreenAndDisablesTheButtons() throws Exception {
		startServer(true);
		AnalizeActivity activity = open();

		assertEquals(View.VISIBLE, activity.relativeLayoutAdsFull.getVisibility());
		assertEquals("https://www.adserver.example/pictures/full.png", activity.imageViewAds.getTag());
		assertNotNull(activity.imageViewAds.getDrawable());
		assertFalse(activity.button1.isEnabled());
		assertFalse(activity.button2.isEnabled());
		assertFalse(activity.button3.isEnabled());
		assertTrue(server.records.contains("view 21"));
	}

	@Test
	public void withoutFullScreenAdTheAdBuddizStandInIsAsked() throws Exception {
		startServer(false);
		AnalizeActivity activity = open();

		assertEquals(View.GONE, activity.relativeLayoutAdsFull.getVisibility());
		assertTrue(activity.button1.isEnabled());
		assertTrue(ShadowLog.getLogsForTag("AdBuddiz").stream().anyMatch(log -> log.msg.startsWith("showAd")));
	}

	@Test
	public void adClickRecordsTheClickAndOpensTheMarket() throws Exception {
		startServer(true);
		AnalizeActivity activity = open();

		// The click task runs in the background, so settle must finish it before the record and
		// the started market intent can be checked.
		activity.imageViewAds.performClick();
		settle();

		assertTrue(server.records.contains("click 21"));
		assertEquals("market://details?id=com.example.animalsounds",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/**
	 * Needs no server: it only checks that the manifest declares AdsFullActivity and that its
	 * layout has the full-screen image view.
	 */
	@Test
	public void adsFullActivityOpensWithItsImage() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(context, AdsFullActivity.class);
		assertNotNull(context.getPackageManager().resolveActivity(intent, 0));

		AdsFullActivity activity = Robolectric.buildActivity(AdsFullActivity.class, intent).setup().get();
		assertEquals(R.id.imageViewAdsFullScreen, activity.imageViewAds.getId());
	}
}
