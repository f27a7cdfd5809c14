/*
 * Renders each Persona in a row_organigramma row: name and surname, role, email and a photo
 * thumbnail. The photo URL is Launcher.baseURLImg followed by "atleti/thumb!" and the item's photo
 * name. ImageDownloader loads it into the faccia view with ic_launcher as the placeholder. The
 * constructor's resource id is passed to ArrayAdapter but never used for inflation.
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

public class AtletiAdapter extends ArrayAdapter<Persona> {

    public AtletiAdapter(Context context, int resource, List<Persona> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.row_organigramma, null);

        TextView txt_nomeCognome = (TextView)view.findViewById(R.id.nomeCognome);
        TextView txt_ruolo = (TextView) view.findViewById(R.id.ruolo);
        TextView txt_mail = (TextView) view.findViewById(R.id.email_organigramma);
        ImageView img = (ImageView) view.findViewById(R.id.faccia);

        Persona item = getItem(position);
        // With surname "Rossi" and name "Luca", the text is "Luca Rossi".
        txt_nomeCognome.setText(item.getName()+" "+item.getSurname());
        txt_ruolo.setText(item.getRole());
        txt_mail.setText(item.getEmail());

        // Any exception from the image step is printed only; the text fields set above stay on the
        // returned row.
        try {
            String imgURL = Launcher.baseURLImg + "atleti/thumb!" + item.getPhoto();
            Log.i("AtletiAdapter","loading image "+imgURL);
            ImageDownloader.loadImage(this.getContext(), img, imgURL,R.drawable.ic_launcher);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
