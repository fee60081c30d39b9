/*
 * Records a click on one ad with the ad server on a background thread, then opens the ad's target.
 * doInBackground posts the click for appModelClick.adv_id. onPostExecute picks the destination
 * from typelink and link: an in-app WebViewAds page, the Play Store for a link holding "id=", or
 * WebViewAds again for any other link. A cancelable progress dialog covers the post, and
 * dismissing it cancels the task so the ad is not opened.
 */
package com.jalrirex.likeanimal.adsver;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;

import com.jalrirex.likeanimal.myself.AppModel;
import com.jalrirex.likeanimal.myself.Config;
import com.jalrirex.likeanimal.myself.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class AsynTaskProgressInsertClickAds extends
		AsyncTask<Integer, Integer, String> implements DialogInterface.OnDismissListener {

	private Activity activity;
	ProgressDialog dialog;
	String textTitleHead;

	public String statusAds = "1";

	public AppModel appModelClick = null;

	/**
	 * appModelClick must be non-null: it supplies adv_id for the click post, and typelink and link
	 * for navigation.
	 */
	public AsynTaskProgressInsertClickAds(Activity activity, AppModel appModelClick) {
		this.activity = activity;
		this.appModelClick = appModelClick;
	}

	@Override
	protected void onPreExecute() {
		dialog = ProgressDialog.show(activity, "", "Loading ...", true);
		dialog.setCancelable(true);
		dialog.setOnDismissListener(this);

	}

	@Override
	protected String doInBackground(Integer... status) {
		clickInsertAds();
		return "";

	}

	@Override
	protected void onPostExecute(String result) {
		if (dialog != null) {
			dialog.dismiss();
		}

		// A typelink of "webview" always opens WebViewAds. URL_ADS is a static field, so the
		// target is handed over by setting it before startActivity rather than through the intent.
		if (appModelClick.typelink.equals("webview")) {
			if (appModelClick.link != null) {
				Intent intent = new Intent(activity, WebViewAds.class);
				WebViewAds.URL_ADS = appModelClick.link;
				activity.startActivity(intent);
			}
		} else {
			// The text after "id=" is the package name; a link ending "details?id=com.example.app"
			// gives "com.example.app", which is trimmed for the market scheme.
			String[] arrays = appModelClick.link.split("id=");
			if (arrays.length > 1) {
				String appPackageName = arrays[1];
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + appPackageName.trim())));
				} catch (ActivityNotFoundException anfe) {
					activity.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ appPackageName)));
				}
			} else {
				// A link without "id=" is shown in WebViewAds instead.
				if (appModelClick.link != null) {
					Intent intent = new Intent(activity, WebViewAds.class);
					WebViewAds.URL_ADS = appModelClick.link;
					activity.startActivity(intent);
				}
			}
		}

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		cancel(true);
	}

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
	 * Posts imei, come_id "1", app_id and adv_id to the insert-click endpoint and discards the
	 * reply. Errors are ignored, so onPostExecute still navigates even when the click was not
	 * recorded. The connection manager is shut down either way.
	 */
	public void clickInsertAds() {
		String imei = Config.getIMEI(activity);

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				"https://www.adserver.example/function/insertclickads.php");

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("imei", imei));
			nameValuePairs.add(new BasicNameValuePair("come_id", "1"));
			nameValuePairs.add(new BasicNameValuePair("app_id", Config.APP_ID));
			nameValuePairs.add(new BasicNameValuePair("adv_id",
					appModelClick.adv_id));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Execute HTTP Post Request
			HttpResponse responsePost = httpclient.execute(httppost);
			// get content from response
			HttpEntity resEntityPost = responsePost.getEntity();
			if (resEntityPost != null) {
				resEntityPost.consumeContent();
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		httpclient.getConnectionManager().shutdown();

	}

	/**
	 * Posts to the export endpoint with app_id "3" and status_adv "2", and only primes Response
	 * with the body; nothing is stored.
	 */
	public void getServiceAdsMobiFull() {

		String imei = Config.getIMEI(activity);

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				"https://www.adserver.example/function/exportxml.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("imei", imei));
			nameValuePairs.add(new BasicNameValuePair("come_id", "1"));
			nameValuePairs.add(new BasicNameValuePair("app_id", "3"));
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

			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * True when getPackageInfo finds the package, false on NameNotFoundException.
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
}
