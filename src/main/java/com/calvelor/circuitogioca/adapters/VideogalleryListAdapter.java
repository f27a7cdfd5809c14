/*
 * Fills a video list row with the title, the description and a preview image. It uses the layout
 * passed to the constructor, which must contain titolo, data and img_evento.
 */
package com.calvelor.circuitogioca.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvelor.circuitogioca.POJO.Video;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.utilities.ImageDownloader;

import java.util.List;

public class VideogalleryListAdapter extends ArrayAdapter<Video> {

	private int rowRes;
	
	
	public VideogalleryListAdapter(Context context, int resource, List<Video> objects) {
		super(context, resource, objects);
		
		rowRes = resource;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(rowRes, null);

		TextView txt_titolo = (TextView) view.findViewById(R.id.titolo);
		TextView txt_data = (TextView) view.findViewById(R.id.data);
		ImageView img = (ImageView) view.findViewById(R.id.img_evento);

		Video item = getItem(position);
		
		txt_titolo.setText(item.getTitle());
		// The description goes into the view with id data, so that field shows text rather than a
		// date here.
		txt_data.setText(item.getDescription());
			
		try {
			// The preview filename is passed as the whole URL with no baseURLImg prefix, so it
			// must already be a complete address.
			String imgURL = item.getPreview_filename(); 
			Log.i("VideogalleryAdapter", "loading image " + imgURL);

			ImageDownloader.loadImage(getContext(), img, imgURL, R.drawable.ic_launcher);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return view;
	}
}
