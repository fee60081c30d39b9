/*
 * Opens the static URL_ADS in a full-window WebView and closes itself the second time the screen
 * resumes.
 */
package com.jalrirex.likeanimal.adsver;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.jalrirex.likeanimal.myself.R;

public class WebViewAds extends Activity implements View.OnClickListener {

	/**
	 * Read once in onCreate, so it must be set before this screen is started.
	 */
	public static String URL_ADS;

	public WebView webViewAds;

	public WebViewAds() {
		super();
	}

	public boolean firstOpen = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview_ads);
		webViewAds = (WebView) findViewById(R.id.webView1);
		webViewAds.loadUrl(URL_ADS);
		firstOpen = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Close once the user comes back from the opened ad
		if (firstOpen == false) {
			finish();
		}
		// The first onResume follows onCreate directly; clearing the flag here makes the next
		// resume finish the screen.
		firstOpen = false;
	}

	@Override
	public void onClick(View v) {

	}

}
