/*
 * Shows a list of AppModel entries held in a static list that must be filled before this screen
 * starts, and reports a tap on an entry through AsynTaskProgressInsertClickAds. The close button
 * finishes the screen.
 */
package com.jalrirex.likeanimal.adsver;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.jalrirex.likeanimal.myself.AppModel;
import com.jalrirex.likeanimal.myself.R;

import java.util.ArrayList;

public class NewAppActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener {

	public AppModelAdapter appModelAdapter;
	/**
	 * Static, so the list outlives this screen; the adapter and onItemClick read the same object,
	 * so rows and tap positions line up only while nothing changes it during display.
	 */
	public static ArrayList<AppModel>  arrayListAppModel = new ArrayList<AppModel>();
	
	public Button  buttonClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_app);
		ListView listView = (ListView) findViewById(R.id.listView1);
		appModelAdapter = new AppModelAdapter(this,arrayListAppModel);
	    listView.setAdapter(appModelAdapter);
	    listView.setDivider(null);
	    listView.setOnItemClickListener(this);
	    
	    buttonClose = (Button) findViewById(R.id.buttonCloseNewApp);
	    buttonClose.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			AppModel appModelClick = arrayListAppModel.get(position);
			AsynTaskProgressInsertClickAds asynTaskProgressInsertClickAds =  new AsynTaskProgressInsertClickAds(this,appModelClick);
			asynTaskProgressInsertClickAds.execute(0);
	}

	
	@Override
	public void onClick(View v) {
		
		if(v==buttonClose){
			finish();
		}
		
	}


	
}
