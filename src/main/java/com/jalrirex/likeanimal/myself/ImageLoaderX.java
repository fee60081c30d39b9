/*
 * Shows a URL's picture in an ImageView and caches it in a file under the app's cache directory,
 * named by the URL's hashCode. A cached file is decoded and shown at once on the calling thread,
 * with no tag check. Otherwise the download runs on the thread pool, and the result is shown only
 * while the view's tag equals the URL, so callers set that tag first.
 */
package com.jalrirex.likeanimal.myself;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageLoaderX {

	private File cacheDir;

	public ImageLoaderX(Activity activity, String folder) {
		cacheDir = new File(activity.getCacheDir(), folder);
		cacheDir.mkdirs();
	}

	public void DisplayImage(final String url, Activity activity, final ImageView imageView) {
		final File file = new File(cacheDir, String.valueOf(url.hashCode()));
		if (file.exists()) {
			imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
			return;
		}
		new AsyncTask<Integer, Integer, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Integer... params) {
				return download(url, file) ? BitmapFactory.decodeFile(file.getPath()) : null;
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A recycled row may show another picture by now
				if (bitmap != null && url.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Copies into a temp file and renames it only when the copy is complete, so the cache name
	 * never holds a partial picture. An IOException deletes the part and gives false.
	 */
	private boolean download(String url, File file) {
		File part = null;
		try {
			part = File.createTempFile("part", null, cacheDir);
			InputStream is = new URL(url).openStream();
			OutputStream os = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = is.read(buffer)) != -1) {
					os.write(buffer, 0, count);
				}
			} finally {
				os.close();
				is.close();
			}
			return part.renameTo(file);
		} catch (IOException e) {
			if (part != null) {
				part.delete();
			}
			return false;
		}
	}
}
