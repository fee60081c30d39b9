/*
 * Records an advert click on the server in the background while a cancellable progress dialog
 * shows, then opens the advertised app's store page. onPreExecute shows the dialog, doInBackground
 * posts the click form, and onPostExecute dismisses the dialog and launches the store. Dismissing
 * the dialog cancels the task, and a cancelled AsyncTask skips onPostExecute, so then no store
 * page opens.
 */
package com.jalrirex.likeanimal.myself;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class AsynTaskProgressClickAds extends AsyncTask<Integer, Integer, String> implements DialogInterface.OnDismissListener {

	private Activity activity;
	public AppModel appModel;
	ProgressDialog  dialog ;
	 private ImageView imageViewAds;
	  public RelativeLayout relativeLayoutAdsFull;
		
	public AsynTaskProgressClickAds(Activity activity,AppModel appModel){
		this.activity = activity;
		this.appModel = appModel;
	} 	
	
	
	public AsynTaskProgressClickAds(Activity activity,ImageView imageViewAds,AppModel appModel,RelativeLayout relativeLayoutAdsFull){
		this.activity = activity;
		this.imageViewAds = imageViewAds;
		this.appModel = appModel;
		this.relativeLayoutAdsFull = relativeLayoutAdsFull;
	} 	
	
	protected void onPreExecute() {

		dialog = ProgressDialog.show(activity, "","Loading ...", true);

		// Pressing back closes the dialog, which reaches onDismiss and cancels the task.
		dialog.setCancelable(true);
		dialog.setOnDismissListener(this);
	}

	@Override
	protected String doInBackground(Integer... status) {
	
		clickAds(appModel);
	   // The returned string is not read; onPostExecute works from appModel.link instead.
	   return "";
	}

	private String inputStreamToString(InputStream is) {
		String line = "";
		String result = "";

		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		try {
			// readLine drops line endings, so lines are joined with no separator; on IOException
			// the text read so far is returned.
			while ((line = rd.readLine()) != null) {
				result += line;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result)
	{
		if(dialog != null){
			dialog.dismiss();
			
			// Takes the package name after the first id=; for a link ending
			// details?id=com.example.app, arrays[1] is com.example.app. With no id= in the link
			// nothing opens, and with a second id= only the text between the two is used.
			String arrays[]   = appModel.link.split("id=");
			if(arrays.length>1){
				
				String appPackageName = arrays[1];
				try {
				    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
				    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
				}
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		cancel(true);
	}
 
	public void clickAds(AppModel appModel){
		
		String imei = Config.getIMEI(activity);
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("https://www.adserver.example/function/redirect.php");
	    
		// Network failures below are caught and ignored, so onPostExecute still opens the store
		// page even when the click was not recorded.
		try {
			

			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			// The form carries the device id, a fixed come_id of 1, this app's APP_ID and the
			// advert id.
			nameValuePairs.add(new BasicNameValuePair("imei",imei));
			nameValuePairs.add(new BasicNameValuePair("come_id","1"));
			nameValuePairs.add(new BasicNameValuePair("app_id",Config.APP_ID));
			nameValuePairs.add(new BasicNameValuePair("adv_id",appModel.adv_id));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Execute HTTP Post Request
			HttpResponse responsePost = httpclient.execute(httppost);
			HttpEntity entity = responsePost.getEntity();
			if (entity != null) {
				
				InputStream instream = entity.getContent();
				inputStreamToString(instream);
				System.out.println();
			}

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}

	}
}
