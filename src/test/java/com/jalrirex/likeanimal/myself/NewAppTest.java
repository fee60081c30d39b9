/*
 * Checks the new-app flow. The button's task either lists the apps not installed in server order,
 * or shows a toast and starts nothing when there are none. A row click records the click and opens
 * either the market page or WebViewAds with the static URL_ADS set. WebViewAds loads that URL and
 * finishes when resumed again.
 */
package com.jalrirex.likeanimal.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrirex.likeanimal.adsver.NewAppActivity;
import com.jalrirex.likeanimal.adsver.WebViewAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class NewAppTest extends AdServerTest {

	/**
	 * The new-app task starts NewAppActivity only after it has its list, so settle must run before
	 * next can find the started intent. The package is installed so that its app is left out of
	 * the three rows listed.
	 */
	private NewAppActivity open() throws Exception {
		install("com.example.birdwatch");
		MainActivity main = launch();
		main.buttonNewApp.performClick();
		settle();
		return next(main, NewAppActivity.class);
	}

	/**
	 * Builds the row from the adapter with no view to recycle, then reads its title view.
	 */
	private static String name(ListView list, int position) {
		TextView title = (TextView) list.getAdapter().getView(position, null, list)
				.findViewById(R.id.textViewFullName_NewsListItem);
		return title.getText().toString();
	}

	@Test
	public void newAppsButtonListsTheAppsNotInstalled() throws Exception {
		startServer(true);
		ListView list = (ListView) open().findViewById(R.id.listView1);

		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Farm Puzzle", name(list, 0));
		assertEquals("Animal Facts", name(list, 1));
		assertEquals("Pet Blog", name(list, 2));
	}

	@Test
	public void withoutNewAppsTheToastSaysSoAndNothingStarts() throws Exception {
		startServer(false);
		MainActivity main = launch();
		main.buttonNewApp.performClick();
		settle();

		assertEquals(main.getString(R.string.msg_no_ads), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void closeButtonFinishes() {
		// Built with no server and no intent; closing needs neither.
		NewAppActivity activity = Robolectric.buildActivity(NewAppActivity.class).setup().get();
		activity.buttonClose.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rowClickRecordsTheClickAndOpensMarketOrWebView() throws Exception {
		startServer(true);
		NewAppActivity activity = open();
		ListView list = (ListView) activity.findViewById(R.id.listView1);

		// Passes no view, and the position and id are the row index. Row 0 opens the market; rows
		// 1 and 2 open WebViewAds, whose URL is read from the static field that the click set.
		list.performItemClick(null, 0, 0);
		settle();
		assertTrue(server.records.contains("click 31"));
		assertEquals("market://details?id=com.example.farmpuzzle",
				shadowOf(activity).getNextStartedActivity().getDataString());

		list.performItemClick(null, 1, 1);
		settle();
		assertTrue(server.records.contains("click 33"));
		Intent webView = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewAds.class.getName(), webView.getComponent().getClassName());
		assertEquals("https://animals.example/facts", WebViewAds.URL_ADS);

		list.performItemClick(null, 2, 2);
		settle();
		assertTrue(server.records.contains("click 34"));
		webView = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewAds.class.getName(), webView.getComponent().getClassName());
		assertEquals("https://pets.example/blog", WebViewAds.URL_ADS);
	}

	@Test
	public void webViewAdsLoadsTheAdAndClosesWhenComeBackTo() {
		// Set before building, so the URL the activity loads can be compared with it.
		WebViewAds.URL_ADS = "https://animals.example/facts";
		ActivityController<WebViewAds> controller = Robolectric.buildActivity(WebViewAds.class).setup();
		WebViewAds activity = controller.get();

		assertEquals("https://animals.example/facts", shadowOf(activity.webViewAds).getLastLoadedUrl());
		assertFalse(activity.isFinishing());
		// A pause and resume, as when coming back from the opened page, is what finishes the
		// activity; the first resume alone does not.
		controller.pause().resume();
		assertTrue(activity.isFinishing());
	}
}
