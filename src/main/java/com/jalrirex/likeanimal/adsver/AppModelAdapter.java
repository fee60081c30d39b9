/*
 * Binds a list of AppModel ads to list rows, each showing the ad's adv_name and its picture loaded
 * through an ImageLoaderX that uses an "Adver/" folder. Rows are recycled with a ViewHolder kept
 * in the view's tag, so findViewById runs only once per inflated row.
 */
package com.jalrirex.likeanimal.adsver;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.likeanimal.myself.AppModel;
import com.jalrirex.likeanimal.myself.ImageLoaderX;
import com.jalrirex.likeanimal.myself.R;

import java.util.ArrayList;

public class AppModelAdapter extends BaseAdapter {
	private Activity activity;
	public ArrayList<AppModel> arrayListAppModel;
	private LayoutInflater inflater = null;
	public ImageLoaderX imageLoader;

	/**
	 * Caches the two child views of one world_list_item row so that recycled rows skip the
	 * lookups.
	 */
	public static class ViewHolder {
		private ImageView imageView;
		private TextView textViewTitle;
	}

	public AppModelAdapter(Activity activity, ArrayList<AppModel> arrayListAppModel) {
		this.activity = activity;
		this.arrayListAppModel = arrayListAppModel;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoaderX(activity, "Adver/");
	}

	@Override
	public int getCount() {
		return arrayListAppModel.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the AppModel, so callers read arrayListAppModel
		// directly to get the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder attached.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.world_list_item, null);
			holder = new ViewHolder();

			holder.imageView = (ImageView) vi
					.findViewById(R.id.ImageView_NewsListItem);

			holder.textViewTitle = (TextView) vi
					.findViewById(R.id.textViewFullName_NewsListItem);

			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		// Only SecurityException is caught and logged; any other failure, such as a position past
		// the end of the list, propagates.
		try {

			holder.textViewTitle.setText(arrayListAppModel.get(position).adv_name);

			holder.imageView.setTag(arrayListAppModel.get(position).picture);
			imageLoader.DisplayImage(arrayListAppModel.get(position).picture,
					activity, holder.imageView);
		} catch (SecurityException se) {
			se.printStackTrace();
		}

		return vi;
	}
}
