/*
 * Start screen: binds a banner image and two buttons, then starts a banner task that fetches and
 * shows the banner ad. Clicks are dispatched by view. The banner starts a click task for the
 * static appModelRandom, the new-app button starts a task that fetches the app list, and the other
 * button opens AnalizeActivity.
 */
package com.jalrirex.likeanimal.myself;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jalrirex.likeanimal.adsver.AsynTaskProgressGetAdsBanner;
import com.jalrirex.likeanimal.adsver.AsynTaskProgressGetNewApp;

import java.util.ArrayList;

public class MainActivity extends Activity implements View.OnClickListener {

	public static ArrayList<AppModel> arrayListAppModel = new ArrayList<AppModel>();
	public static AppModel appModelRandom;

	public ImageView imageViewAds;
	public Button buttonNewApp;
	public Button buttonAnalize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		imageViewAds = (ImageView) findViewById(R.id.imageViewAds);
		imageViewAds.setOnClickListener(this);
		buttonNewApp = (Button) findViewById(R.id.buttonNewApp);
		buttonNewApp.setOnClickListener(this);
		buttonAnalize = (Button) findViewById(R.id.buttonAnalize);
		buttonAnalize.setOnClickListener(this);

		new AsynTaskProgressGetAdsBanner(this, imageViewAds).execute(0);
	}

	@Override
	public void onClick(View v) {
		// Keeps a null ad from reaching the click task; appModelRandom is null until something
		// assigns it, and a click then does nothing.
		if (v == imageViewAds && appModelRandom != null) {
			new AsynTaskProgressClickAds(this, appModelRandom).execute(0);
		} else if (v == buttonNewApp) {
			new AsynTaskProgressGetNewApp(this).execute(0);
		} else if (v == buttonAnalize) {
			startActivity(new Intent(this, AnalizeActivity.class));
		}
	}
}
