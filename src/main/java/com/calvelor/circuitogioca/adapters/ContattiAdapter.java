/*
 * Displays each GenericCircuitoGiocaPOJO as a row_listaconimmagini row with title, date and
 * thumbnail. The date string is shown exactly as stored, with no conversion. The image URL joins
 * Launcher.baseURLImg, "recapiti/thumb!" and the item's path_image and is loaded through
 * ImageDownloader with ic_launcher as the placeholder.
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

public class ContattiAdapter extends ArrayAdapter<GenericCircuitoGiocaPOJO> {


    public ContattiAdapter(Context context, int resource, List<GenericCircuitoGiocaPOJO> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.row_listaconimmagini, null);

        TextView txt_titolo = view.findViewById(R.id.titolo);
        TextView txt_data = view.findViewById(R.id.data);
        ImageView img = view.findViewById(R.id.img_evento);

        GenericCircuitoGiocaPOJO item = getItem(position);

        txt_titolo.setText(item.getTitle());
        // No date conversion is done here, so the value appears in whatever format the item holds.
        txt_data.setText(item.getDate());

        // Exceptions from URL building or loading are printed and swallowed; the row keeps the
        // layout's image.
        try {
            String imgURL = Launcher.baseURLImg + "recapiti/thumb!" + item.getPath_image();
            Log.i("ContattiAdapter","loading image "+imgURL);
            ImageDownloader.loadImage(this.getContext(), img, imgURL,R.drawable.ic_launcher);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
