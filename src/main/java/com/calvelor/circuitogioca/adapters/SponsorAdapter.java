/*
 * Fills a sponsor row with the sponsor's name and logo thumbnail. It reuses the row_organigramma
 * layout and sets only the name and image fields, so the role and email fields keep the layout's
 * content.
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

import java.util.List;

public class SponsorAdapter extends ArrayAdapter<GenericCircuitoGiocaPOJO>
{

	public SponsorAdapter(Context context, int resource, List<GenericCircuitoGiocaPOJO> objects)
	{
		super(context, resource, objects);

	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This is the same layout as the organisation chart, so its name field holds the sponsor
		// name.
		View view = inflater.inflate(R.layout.row_organigramma, null);

		TextView txt_nomeCognome = (TextView) view.findViewById(R.id.nomeCognome);
		ImageView img = (ImageView) view.findViewById(R.id.faccia);

		GenericCircuitoGiocaPOJO item = getItem(position);

		txt_nomeCognome.setText(item.getName());
		
		try {
			// The URL is baseURLImg + "sponsor/thumb!" + logo path, so a logo "x.png" becomes
			// baseURLImg + "sponsor/thumb!x.png". The log tag reads "NewsAdapter".
			String imgURL = Launcher.baseURLImg + "sponsor/" +"thumb!" + item.getPath_logo();
			Log.i("NewsAdapter", "loading image " + imgURL);
			ImageDownloader.loadImage(getContext(), img, imgURL, R.drawable.ic_launcher);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}


}
