/*
 * Loads a list of other apps to promote from the ad server on a background thread, then opens
 * NewAppActivity to show them. doInBackground stores the parsed list in the static
 * NewAppActivity.arrayListAppModel. onPostExecute then removes apps that are already installed,
 * and either starts NewAppActivity or shows the msg_no_ads toast when nothing is left. A
 * cancelable progress dialog covers the request, and dismissing it cancels the task, so no
 * navigation happens.
 */
package com.jalrirex.likeanimal.adsver;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jalrirex.likeanimal.myself.Config;
import com.jalrirex.likeanimal.myself.R;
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

public class AsynTaskProgressGetNewApp extends AsyncTask<Integer, Integer, String>
		implements DialogInterface.OnDismissListener {

	private Activity activity;
	ProgressDialog dialog;
	String textTitleHead;

	public String statusAds = "1";

	public AsynTaskProgressGetNewApp(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		dialog = ProgressDialog.show(activity, "", "Loading ...", true);
		dialog.setCancelable(true);
		dialog.setOnDismissListener(this);

	}

	@Override
	protected String doInBackground(Integer... status) {
		getNewApp();

		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		// Dismissing fires onDismiss too, but cancel(true) after completion has no effect, so the
		// rest of this method still runs.
		if (dialog != null) {
			dialog.dismiss();
		}
		//////////////////////// check installed
		for (int i = 0; i < NewAppActivity.arrayListAppModel.size(); i++) {
			// Filtering runs here on the UI thread, with one getPackageInfo lookup per ad. The
			// package name is the text after "id=", and i steps back after each removal so the
			// element shifted into slot i is also checked.
			String[] arrays = NewAppActivity.arrayListAppModel.get(i).link.split("id=");
			if (arrays.length > 1) {
				String appPackageName = arrays[1];
				boolean installed = appInstalledOrNot(appPackageName);
				if (installed) {
					NewAppActivity.arrayListAppModel.remove(i);
					i--;
				}
			}
		}

		// The size is read only after filtering, so a server list made up entirely of installed
		// apps ends in the toast rather than an empty screen.
		if (NewAppActivity.arrayListAppModel.size() > 0) {
			Intent intent = new Intent(activity, NewAppActivity.class);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, activity.getString(R.string.msg_no_ads),
					Toast.LENGTH_LONG).show();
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
			// Line breaks are dropped while joining lines; a read error is logged and the partial
			// text is returned.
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
	 * Posts with status_adv "3" to the new-ads endpoint. The body is trimmed before priming
	 * Response, and getNewAppModel's result then replaces the static list. On a network error the
	 * list keeps whatever value it already had.
	 */
	public void getNewApp() {

		String imei = Config.getIMEI(activity);

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				"https://www.adserver.example/function/selectnewadsxml.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("imei", imei));
			nameValuePairs.add(new BasicNameValuePair("come_id", "1"));
			nameValuePairs.add(new BasicNameValuePair("app_id", Config.APP_ID));
			nameValuePairs.add(new BasicNameValuePair("status_adv", "3"));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Execute HTTP Post Request
			HttpResponse responsePost = httpclient.execute(httppost);
			// get response from server
			HttpEntity resEntityPost = responsePost.getEntity();
			if (resEntityPost != null) {
				InputStream isPost = resEntityPost.getContent();

				String AllContent = inputStreamToString(isPost);

				Response.init_response(AllContent.trim());
				NewAppActivity.arrayListAppModel = Response.getNewAppModel();
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * Posts to the export endpoint with app_id fixed at "3" and status_adv "2", and only primes
	 * Response with the body; nothing is read back or stored.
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
	 * getPackageInfo succeeds only for an installed package; NameNotFoundException yields false.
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
