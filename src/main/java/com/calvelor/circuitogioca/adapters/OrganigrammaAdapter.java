/*
 * Fills an organisation-chart row with full name, role and a photo thumbnail. When the item has
 * them, it also shows an email button and a phone button that start a chooser or the dialer. The
 * constructor's context is kept so the click listeners, which run after getView returns, can start
 * those activities.
 */
package com.calvelor.circuitogioca.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.GenericCircuitoGiocaPOJO;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.utilities.ImageDownloader;

import java.util.List;

public class OrganigrammaAdapter extends ArrayAdapter<GenericCircuitoGiocaPOJO>
{
	/**
	 * The click listeners use this stored context to call startActivity.
	 */
	Context context;

	public OrganigrammaAdapter(Context _context, int resource, List<GenericCircuitoGiocaPOJO> objects)
	{
		super(_context, resource, objects);

		context = _context;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.row_organigramma, null);

		TextView txt_nomeCognome = (TextView) view.findViewById(R.id.nomeCognome);
		TextView txt_ruolo = (TextView) view.findViewById(R.id.ruolo);
		TextView txt_mail = (TextView) view.findViewById(R.id.email_organigramma);
		ImageView img = (ImageView) view.findViewById(R.id.faccia);

		final GenericCircuitoGiocaPOJO item = getItem(position);

		txt_nomeCognome.setText(item.getName() + " " + item.getSurname());
		txt_ruolo.setText(item.getCharge());

		// The email text is always hidden, so the address is reachable only through the button
		// below.
		txt_mail.setVisibility(View.GONE);

		try {
			String imgURL = Launcher.baseURLImg + "organigramma/" +"thumb!" + item.getPath_photo();
			// The log tag reads "NewsAdapter" even though this adapter serves the organisation
			// chart.
			Log.i("NewsAdapter", "loading image " + imgURL);
			ImageDownloader.loadImage(getContext(), img, imgURL, R.drawable.ic_launcher);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The button is made visible only for a non-null, non-empty address. Otherwise it keeps
		// the visibility set in the layout.
		if (item.getEmail() != null && item.getEmail().compareTo("") != 0)
		{
			ImageButton btn_mail = (ImageButton) view.findViewById(R.id.btn_mail);
			btn_mail.setVisibility(View.VISIBLE);
			btn_mail.setOnClickListener(new View.OnClickListener()
			{	
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					// EXTRA_EMAIL takes an array, so the single address is wrapped in a
					// one-element array.
					intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { item.getEmail() });
					
					Intent chooser = Intent.createChooser(intent, v.getResources().getString(R.string.invia_mail));
					// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the stored
					// context is not an Activity.
					chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(chooser); 
				}
			});
		}
		
		ImageButton btn_tel = (ImageButton) view.findViewById(R.id.btn_tel);

		if (item.getPhone() != null && item.getPhone().compareTo("") != 0)
		{
			
			btn_tel.setVisibility(View.VISIBLE);
			
			btn_tel.setOnClickListener(new View.OnClickListener()
			{	
				@Override
				public void onClick(View v)
				{
					try
					{
						String tel = item.getPhone().trim();
						// prepend the Italian prefix only when it is missing
						if ( !tel.startsWith("0039") && !tel.startsWith("+39"))
							tel = "+39" + tel;

						String uri = "tel:" + tel;
						// ACTION_DIAL only opens the dialer with the number filled in; it does not
						// place the call.
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse(uri));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent); 
					}
					catch (Exception e)
					{
						// Any failure, such as no dialer being present, is printed and the click
						// does nothing.
						e.printStackTrace();
					}
				}
			});
		}

		return view;
	}


}
