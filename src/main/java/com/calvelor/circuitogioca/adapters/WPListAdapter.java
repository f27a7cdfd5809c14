/*
 * Fills a white-page list row with the title, the description and a thumbnail of the page's first
 * image. It uses the row layout given to the constructor.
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

import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.whitepages.WhitePage;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.utilities.ImageDownloader;

import java.util.List;

public class WPListAdapter extends ArrayAdapter<WhitePage> 
{
	private int rowRes;
	
	public WPListAdapter(Context context, int resource, List<WhitePage> objects) {
		super(context, resource, objects);
		
		rowRes = resource;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(rowRes, null);

		TextView txt_titolo = (TextView) view.findViewById(R.id.titolo);
		TextView txt_descrizione = (TextView) view.findViewById(R.id.data);
		ImageView img = (ImageView) view.findViewById(R.id.img_evento);

		WhitePage item = getItem(position);
		
		txt_titolo.setText(item.getTitle());
		// The description is written into the view with id data.
		txt_descrizione.setText(item.getDescription());
			
		try {
			// Only the first image is used. An empty image list throws an
			// IndexOutOfBoundsException, which the catch below handles, leaving the layout's
			// image. A path "p.jpg" gives baseURLImg + "whitepage/thumb!p.jpg".
			String imgURL = Launcher.baseURLImg + "whitepage/" +"thumb!" + item.getImages().get(0).getPath();
			Log.i("WPListAdapter", "loading image " + imgURL);
			ImageDownloader.loadImage(getContext(), img, imgURL, R.drawable.ic_launcher);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return view;
	}

}
