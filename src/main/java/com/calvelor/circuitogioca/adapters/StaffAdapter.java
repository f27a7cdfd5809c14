/*
 * Fills a staff row with full name, role, email text and a photo thumbnail, using the shared
 * row_organigramma layout. Unlike the organisation-chart adapter, it shows the email as plain text
 * and wires no buttons.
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
import com.calvelor.circuitogioca.POJO.Persona;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.utilities.ImageDownloader;

import java.util.List;

public class StaffAdapter extends ArrayAdapter<Persona>
{

	public StaffAdapter(Context context, int resource, List<Persona> objects)
	{
		super(context, resource, objects);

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

		Persona item = getItem(position);

		txt_nomeCognome.setText(item.getName() + " " + item.getSurname());
		txt_ruolo.setText(item.getRole());
		// The email is shown as visible text here, whereas OrganigrammaAdapter hides this field.
		txt_mail.setText(item.getEmail());

		try {
			// The URL is built from baseURLImg + "tecnici/thumb!" + photo, and any failure leaves
			// the layout's image.
			String imgURL = Launcher.baseURLImg + "tecnici/" +"thumb!" + item.getPhoto();
			Log.i("StaffAdapter", "loading image " + imgURL);
			ImageDownloader.loadImage(getContext(), img, imgURL, R.drawable.ic_launcher);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}


}
