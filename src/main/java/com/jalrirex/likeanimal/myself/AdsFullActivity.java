/*
 * Shows the ads_full layout and keeps a handle to its full-screen image view; nothing is loaded
 * into that view here.
 */
package com.jalrirex.likeanimal.myself;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class AdsFullActivity extends Activity implements View.OnClickListener{
	public ImageView imageViewAds;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ads_full);
		imageViewAds = (ImageView) findViewById(R.id.imageViewAdsFullScreen);
	}

	@Override
	public void onClick(View v) {
		
	}

}
