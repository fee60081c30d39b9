/*
 * Checks MainActivity's banner against the ad server. With ads and one app installed, banner 12 is
 * shown and its view recorded, never 11. Without ads the banner is gone and nothing is recorded. A
 * banner click records click 12 and starts a market view intent.
 */
package com.jalrirex.likeanimal.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

public class MainActivityTest extends AdServerTest {

	@Test
	public void launchShowsTheBannerOfAnAppNotInstalled() throws Exception {
		startServer(true);
		// Installed so that, as the test name says, the banner shown is of an app not installed:
		// view 12 is expected and view 11 must not appear.
		install("com.example.zooquiz");
		MainActivity activity = launch();

		assertEquals(View.VISIBLE, activity.imageViewAds.getVisibility());
		assertEquals("https://www.adserver.example/pictures/banner2.png", activity.imageViewAds.getTag());
		assertNotNull(activity.imageViewAds.getDrawable());
		assertTrue(server.records.contains("view 12"));
		assertFalse(server.records.contains("view 11"));
	}

	@Test
	public void launchWithoutBannerAdHidesTheBanner() throws Exception {
		startServer(false);
		MainActivity activity = launch();

		assertEquals(View.GONE, activity.imageViewAds.getVisibility());
		assertTrue(server.records.isEmpty());
	}

	@Test
	public void bannerClickRecordsTheClickAndOpensTheMarket() throws Exception {
		startServer(true);
		install("com.example.zooquiz");
		MainActivity activity = launch();

		activity.imageViewAds.performClick();
		settle();

		assertTrue(server.records.contains("click 12"));
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.example.petdiary", market.getDataString());
	}
}
