/*
 * Builds a row_listaconimmagini row for each interview item with title, converted date and a
 * thumbnail. The date goes through Launcher.convertiInDataItaliana. The image URL joins
 * Launcher.baseURLImg, "interviste/thumb!" and the item's path_photo rather than path_image, and
 * ImageDownloader loads it with ic_launcher as the placeholder.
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

public class IntervisteAdapter extends ArrayAdapter<GenericCircuitoGiocaPOJO> {

    public IntervisteAdapter(Context context, int resource, List<GenericCircuitoGiocaPOJO> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.row_listaconimmagini, null);
        TextView txt_titolo = (TextView) view.findViewById(R.id.titolo);
        TextView txt_data = (TextView) view.findViewById(R.id.data);
        GenericCircuitoGiocaPOJO item = getItem(position);
        txt_titolo.setText(item.getTitle());

        try {
            // On ParseException the trace is printed and the date view keeps its layout text.
            txt_data.setText(  Launcher.convertiInDataItaliana(item.getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            ImageView img = (ImageView) view.findViewById(R.id.img_evento);
            // This adapter reads path_photo; the other list adapters here read path_image or
            // photo.
            String imgURL = Launcher.baseURLImg + "interviste/thumb!" + item.getPath_photo();
            // Log output appears under the tag "NewsAdapter", not "IntervisteAdapter".
            Log.i("NewsAdapter", "loading image " + imgURL);
            ImageDownloader.loadImage(this.getContext(), img, imgURL, R.drawable.ic_launcher);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

}
