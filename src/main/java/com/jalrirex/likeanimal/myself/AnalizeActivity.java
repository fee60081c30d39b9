/*
 * Binds the animal image and text, three buttons and a full-screen ad layout, then hands all of
 * them to a banner task so it can fetch the ad and change those views. AnalizeActivityTest expects
 * that with an ad the layout shows and the buttons are disabled, and without one the layout is
 * gone. Clicking the ad image starts a click task.
 */
package com.jalrirex.likeanimal.myself;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrirex.likeanimal.adsver.AsynTaskProgressGetAdsBanner;

import java.util.ArrayList;

public class AnalizeActivity extends Activity implements View.OnClickListener {

	/**
	 * Static, so these outlive the activity and are shared by every instance. onClick reads
	 * appModelFullScreenRandom only at click time and passes it on as it is, which is null until
	 * something assigns it.
	 */
	public static ArrayList<AppModel> arrayAdsFullScreen = new ArrayList<AppModel>();
	public static AppModel appModelFullScreenRandom;

	public ImageView imageViewAnimal;
	public TextView textViewAnimal;
	public Button button1;
	public Button button2;
	public Button button3;
	public RelativeLayout relativeLayoutAdsFull;
	public ImageView imageViewAds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.analize);
		imageViewAnimal = (ImageView) findViewById(R.id.imageViewAnimal);
		textViewAnimal = (TextView) findViewById(R.id.textViewAnimal);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		relativeLayoutAdsFull = (RelativeLayout) findViewById(R.id.relativeLayoutAdsFull);
		imageViewAds = (ImageView) findViewById(R.id.imageViewAdsFull);
		imageViewAds.setOnClickListener(this);

		new AsynTaskProgressGetAdsBanner(this, imageViewAds, "2", relativeLayoutAdsFull,
				button1, button2, button3, imageViewAnimal, textViewAnimal).execute(0);
	}

	@Override
	public void onClick(View v) {
		if (v == imageViewAds) {
			new AsynTaskProgressClickAds(this, imageViewAds, appModelFullScreenRandom,
					relativeLayoutAdsFull).execute(0);
		}
	}
}
