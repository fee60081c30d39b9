/*
 * Fetches ads from the ad server on a background thread, drops those whose app is already
 * installed, picks one at random, records a view for it, and then shows it. statusAds picks the
 * mode. "1" fills the banner list and pick in static MainActivity fields and shows the picture in
 * imageViewAds. Any other value uses static AnalizeActivity fields and shows
 * relativeLayoutAdsFull, or an AdBuddiz ad when nothing is left. Those static fields are written
 * in doInBackground and read in onPostExecute on the UI thread.
 */
package com.jalrirex.likeanimal.adsver;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrirex.likeanimal.myself.AnalizeActivity;
import com.jalrirex.likeanimal.myself.AppModel;
import com.jalrirex.likeanimal.myself.Config;
import com.jalrirex.likeanimal.myself.ImageLoaderX;
import com.jalrirex.likeanimal.myself.MainActivity;
import com.jalrirex.likeanimal.myself.R;
import com.jalrirex.likeanimal.myself.Response;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class AsynTaskProgressGetAdsBanner extends AsyncTask<Integer, Integer, String> implements
		DialogInterface.OnDismissListener {

	private Activity activity;
	ProgressDialog dialog;

	public AppModel appModelAdsFull;
	private ImageView imageViewAds;
	private ImageView imageViewAnimal;
	private TextView textViewAnimal;

	public String statusAds = "1";

	public RelativeLayout relativeLayoutAdsFull;

	public Button button1;
	public Button button2;
	public Button button3;

	/**
	 * Banner-only constructor: the full-screen layout and buttons stay null, so an instance built
	 * this way must keep statusAds at "1".
	 */
	public AsynTaskProgressGetAdsBanner(Activity activity, ImageView imageViewAds) {
		this.activity = activity;
		this.imageViewAds = imageViewAds;
	}

	public AsynTaskProgressGetAdsBanner(Activity activity, ImageView imageViewAds,
			String statusAds, RelativeLayout relativeLayoutAdsFull,
			Button button1, Button button2, Button button3,
			ImageView imageViewAnimal, TextView textViewAnimal) {
		this.activity = activity;
		this.imageViewAds = imageViewAds;
		this.imageViewAnimal = imageViewAnimal;
		this.textViewAnimal = textViewAnimal;
		this.statusAds = statusAds;

		this.relativeLayoutAdsFull = relativeLayoutAdsFull;
		this.button1 = button1;
		this.button2 = button2;
		this.button3 = button3;
	}

	@Override
	protected void onPreExecute() {
		String title = activity.getString(R.string.message_loading_title_th);
		String detail = activity.getString(R.string.message_loading_detail_th);
		// Cancelling the dialog dismisses it, which cancels the task through onDismiss. Under
		// AsyncTask, a cancelled task gets onCancelled instead of onPostExecute, so no ad is
		// shown.
		dialog = ProgressDialog.show(activity, title, detail, true);
		dialog.setCancelable(true);
		dialog.setOnDismissListener(this);
	}

	@Override
	protected String doInBackground(Integer... status) {
		// Each mode fetches, then filters, then picks, in that order, so the random pick and its
		// recorded view come only from ads that passed the installed check.
		if (statusAds.equals("1")) {
			getServiceAdsMobi();
			checkRemoveInstalled();
			randomAdsAndSentView();
		} else {
			getServiceAdsMobiFull();
			checkRemoveInstalledAdsFull();
			randomAdsFullAndSentView();
		}

		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		if (dialog != null) {
			// Dismissing here also fires onDismiss, but the task has already finished, so that
			// cancel(true) has no effect.
			dialog.dismiss();
			if (statusAds.equals("1")) {
				// appModelRandom is null when the banner list was empty after filtering, and then
				// the image view is hidden.
				if (MainActivity.appModelRandom != null) {
					imageViewAds.setVisibility(View.VISIBLE);// -> แสดงรูปภาพ

					ImageLoaderX imageLoader = new ImageLoaderX(activity,
							"Adver/");
					imageViewAds.setTag(MainActivity.appModelRandom.picture);
					imageLoader.DisplayImage(
							MainActivity.appModelRandom.picture, activity,
							imageViewAds);
				} else {
					imageViewAds.setVisibility(View.GONE);// -> ไม่แสดงรูปภาพ
				}
			} else {
				// โหลด full screen ads
				if (AnalizeActivity.appModelFullScreenRandom != null) {
					// The three buttons are disabled while the full-screen ad is shown, and
					// nothing in this class enables them again.
					button1.setEnabled(false);
					button2.setEnabled(false);
					button3.setEnabled(false);

					relativeLayoutAdsFull.setVisibility(View.VISIBLE);
					ImageLoaderX imageLoader = new ImageLoaderX(activity,
							"Adver/");
					imageViewAds
							.setTag(AnalizeActivity.appModelFullScreenRandom.picture);
					imageLoader.DisplayImage(
							AnalizeActivity.appModelFullScreenRandom.picture,
							activity, imageViewAds);
				} else {
					// With no full-screen ad left, an AdBuddiz ad is cached and shown instead,
					// after the publisher key is set.
					AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
					AdBuddiz.cacheAds(activity);
					AdBuddiz.showAd(activity);
				}
			}
		}
	}

	// //////////////ADS BANNER SECTION/////////////////
	public void randomAdsAndSentView() {
		// r.nextInt(rangeMax - rangeMin) + rangeMin gives an index from 0 to size-1; with 3 ads it
		// returns 0, 1 or 2. A view is then posted for the chosen adv_id. An empty list sets
		// appModelRandom to null without any request.
		int rangeMin = 0;
		int rangeMax = 0;
		if (MainActivity.arrayListAppModel.size() > 0) {
			Random r = new Random();
			rangeMax = MainActivity.arrayListAppModel.size();
			int positionRandom = r.nextInt(rangeMax - rangeMin) + rangeMin;

			MainActivity.appModelRandom = MainActivity.arrayListAppModel
					.get(positionRandom);

			insertViewAds(MainActivity.appModelRandom.adv_id);
		} else {
			MainActivity.appModelRandom = null;
		}

	}

	/**
	 * Same pick over AnalizeActivity.arrayAdsFullScreen, stored in appModelFullScreenRandom and
	 * followed by a recorded view, or null when the list is empty.
	 */
	public void randomAdsFullAndSentView() {
		int rangeMin = 0;
		int rangeMax = 0;
		if (AnalizeActivity.arrayAdsFullScreen.size() > 0) {
			Random r = new Random();
			rangeMax = AnalizeActivity.arrayAdsFullScreen.size();
			int positionRandom = r.nextInt(rangeMax - rangeMin) + rangeMin;

			AnalizeActivity.appModelFullScreenRandom = AnalizeActivity.arrayAdsFullScreen
					.get(positionRandom);

			insertViewAds(AnalizeActivity.appModelFullScreenRandom.adv_id);
		} else {
			AnalizeActivity.appModelFullScreenRandom = null;
		}

	}

	/**
	 * Posts imei, come_id "1", app_id and adv_id to the insert-view endpoint and discards the
	 * reply. Network and protocol errors are ignored, and the connection manager is shut down
	 * either way. It blocks the calling thread, and here it is called only from the pick methods
	 * in doInBackground.
	 */
	public void insertViewAds(String adv_id) {
		String imei = Config.getIMEI(activity);

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				"https://www.adserver.example/function/insertviewads.php");

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("imei", imei));
			nameValuePairs.add(new BasicNameValuePair("come_id", "1"));
			nameValuePairs.add(new BasicNameValuePair("app_id", Config.APP_ID));
			nameValuePairs.add(new BasicNameValuePair("adv_id", adv_id));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Execute HTTP Post Request
			HttpResponse responsePost = httpclient.execute(httppost);
			// get content from response
			HttpEntity resEntityPost = responsePost.getEntity();
			// consumeContent reads the rest of the body so the connection is released before
			// shutdown.
			if (resEntityPost != null) {
				resEntityPost.consumeContent();
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		httpclient.getConnectionManager().shutdown();

	}

	/**
	 * The text after "id=" in each link is taken as a package name; a link ending
	 * "details?id=com.example.app" gives "com.example.app". The ad is removed when that package is
	 * installed, and links without "id=" are kept.
	 */
	public void checkRemoveInstalled() {
		for (int i = 0; i < MainActivity.arrayListAppModel.size(); i++) {
			String[] arrays = MainActivity.arrayListAppModel.get(i).link
					.split("id=");
			if (arrays.length > 1) {
				String appPackageName = arrays[1];
				boolean installed = appInstalledOrNot(appPackageName);
				if (installed) {
					MainActivity.arrayListAppModel.remove(i);
					// Removal shifts the next ad into index i, so i steps back to recheck that
					// slot; without it, the ad after each removed one would be skipped.
					i--;
				}
			}
		}
	}

	/**
	 * Same filter, applied to AnalizeActivity.arrayAdsFullScreen.
	 */
	public void checkRemoveInstalledAdsFull() {
		for (int i = 0; i < AnalizeActivity.arrayAdsFullScreen.size(); i++) {
			String[] arrays = AnalizeActivity.arrayAdsFullScreen.get(i).link
					.split("id=");
			if (arrays.length > 1) {
				String appPackageName = arrays[1];
				boolean installed = appInstalledOrNot(appPackageName);
				if (installed) {
					AnalizeActivity.arrayAdsFullScreen.remove(i);
					i--;
				}
			}
		}
	}

	/**
	 * Joins the lines with their line breaks dropped, so "a\nb" comes back as "ab". A read error
	 * is logged and the text read so far is returned.
	 */
	private String inputStreamToString(InputStream is) {
		String line = "";
		StringBuilder total = new StringBuilder();

		// Wrap a BufferedReader around the InputStream
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));

		// Read response until the end
		try {
			while ((line = rd.readLine()) != null) {
				total.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Return full string
		return total.toString();
	}

	/**
	 * Sends status_adv equal to statusAds and primes Response with the body.
	 * MainActivity.arrayListAppModel is then replaced by what Response.getAppModel returns when
	 * handed the current list. On a network error or a null entity, the list keeps its previous
	 * value.
	 */
	public void getServiceAdsMobi() {

		String imei = Config.getIMEI(activity);

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				"https://www.adserver.example/function/selectadsxml.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("imei", imei));
			nameValuePairs.add(new BasicNameValuePair("come_id", "1"));
			nameValuePairs.add(new BasicNameValuePair("app_id", Config.APP_ID));
			nameValuePairs.add(new BasicNameValuePair("status_adv", statusAds));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse responsePost = httpclient.execute(httppost);
			// get response from server
			HttpEntity resEntityPost = responsePost.getEntity();
			if (resEntityPost != null) {
				InputStream isPost = resEntityPost.getContent();

				String AllContent = inputStreamToString(isPost);

				Response.init_response(AllContent);
				MainActivity.arrayListAppModel = Response
						.getAppModel(MainActivity.arrayListAppModel);
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * Same request with status_adv fixed at "2". Response.getNewAppModel's result replaces
	 * AnalizeActivity.arrayAdsFullScreen and is not built from the old list.
	 */
	public void getServiceAdsMobiFull() {

		String imei = Config.getIMEI(activity);

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				"https://www.adserver.example/function/selectadsxml.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("imei", imei));
			nameValuePairs.add(new BasicNameValuePair("come_id", "1"));
			nameValuePairs.add(new BasicNameValuePair("app_id", Config.APP_ID));
			nameValuePairs.add(new BasicNameValuePair("status_adv", "2"));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse responsePost = httpclient.execute(httppost);
			// get response from server
			HttpEntity resEntityPost = responsePost.getEntity();
			if (resEntityPost != null) {
				InputStream isPost = resEntityPost.getContent();

				String AllContent = inputStreamToString(isPost);

				Response.init_response(AllContent);
				AnalizeActivity.arrayAdsFullScreen = Response.getNewAppModel();

			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * getPackageInfo succeeds only for an installed package; NameNotFoundException maps to false.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager packageManager = activity.getPackageManager();
		boolean app_installed = false;
		try {
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		cancel(true);
	}

	/**
	 * nextInt(109) + 0 gives a number from 0 to 108 inclusive.
	 */
	public int genNumber() {
		int rangeMin = 0;
		int rangeMax = 109;
		Random r = new Random();
		int randomNumber = r.nextInt(rangeMax - rangeMin) + rangeMin;
		return randomNumber;
	}
}
