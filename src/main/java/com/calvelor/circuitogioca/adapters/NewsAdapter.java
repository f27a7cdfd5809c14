/*
 * Fills a news list row with a title, a date converted by Launcher.convertiInDataItaliana and a
 * thumbnail of the item's first image, loaded through ImageDownloader. Each row is inflated fresh
 * from row_listaconimmagini.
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
import com.calvelor.circuitogioca.POJO.GenericCircuitoGiocaPOJO;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.utilities.ImageDownloader;

import java.text.ParseException;
import java.util.List;

public class NewsAdapter extends ArrayAdapter<GenericCircuitoGiocaPOJO>
{


	public NewsAdapter(Context context, int resource, List<GenericCircuitoGiocaPOJO> objects)
	{
		super(context, resource, objects);

	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.row_listaconimmagini, null);

		TextView txt_titolo = (TextView) view.findViewById(R.id.titolo);
		TextView txt_data = (TextView) view.findViewById(R.id.data);
		ImageView img = (ImageView) view.findViewById(R.id.img_evento);

		GenericCircuitoGiocaPOJO item = getItem(position);

		txt_titolo.setText(item.getTitle());
		// If the date cannot be parsed, the stack trace is printed and the date field keeps the
		// layout's text.
		try {
			txt_data.setText(Launcher.convertiInDataItaliana(item.getDate()));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		try {
			// Only the first image is used. A null image list throws inside this try and ends in
			// the catch below, leaving the layout's image.
			if ( item.getImages().size() > 0 )
			{
				// The thumbnail URL is built as baseURLImg + "news/images/thumb!" + path, so a
				// path "a.jpg" becomes baseURLImg + "news/images/thumb!a.jpg".
				String imgURL = Launcher.baseURLImg + "news/images/" + "thumb!" + item.getImages().get(0).getPath_image(); 
				Log.i("NewsAdapter", "loading image " + imgURL);

				ImageDownloader.loadImage(getContext(), img, imgURL, R.drawable.ic_launcher);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}


}
