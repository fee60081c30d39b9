/*
 * Checks ImageLoaderX with three views against the server. A picture is downloaded, cached and
 * shown; a changed tag or a missing picture leaves the view empty; and a cached file is shown even
 * after the server stops.
 */
package com.jalrirex.likeanimal.myself;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ImageLoaderXTest extends AdServerTest {

	private static final String PICTURE = "https://www.adserver.example/pictures/newapp.png";

	private static ImageView view(Activity activity, String tag) {
		ImageView view = new ImageView(activity);
		view.setTag(tag);
		return view;
	}

	@Test
	public void fetchesKeepsAndShowsOnlyWhileTheTagNamesThePicture() throws Exception {
		startServer(true);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageLoaderX loader = new ImageLoaderX(activity, "Adver/");
		ImageView shown = view(activity, PICTURE);
		ImageView recycled = view(activity, PICTURE);
		String missing = "https://www.adserver.example/pictures/none.png";
		ImageView notFound = view(activity, missing);

		// All three downloads stay queued until settle, so changing recycled's tag now means its
		// bitmap arrives for a tag that no longer matches.
		loader.DisplayImage(PICTURE, activity, shown);
		loader.DisplayImage(PICTURE, activity, recycled);
		recycled.setTag("https://www.adserver.example/pictures/full.png");
		loader.DisplayImage(missing, activity, notFound);
		settle();

		assertNotNull(shown.getDrawable());
		assertNull(recycled.getDrawable());
		assertNull(notFound.getDrawable());
		assertTrue(new File(activity.getCacheDir(), "Adver/" + PICTURE.hashCode()).isFile());

		// With the server gone, a new loader over the same folder still shows the picture without
		// settle, because a cache hit decodes synchronously.
		server.stop();
		server = null;
		ImageView again = view(activity, PICTURE);
		new ImageLoaderX(activity, "Adver/").DisplayImage(PICTURE, activity, again);
		assertNotNull(again.getDrawable());
	}
}
