/*
 * Turns each GenericCircuitoGiocaPOJO into a row_listaconimmagini row with title, converted date
 * and the thumbnail of its first image. getView converts the date through
 * Launcher.convertiInDataItaliana. Only when the images list is non-empty does it build the URL
 * from Launcher.baseURLImg, "cronache_sportive/images/thumb!" and that image's path_image, then
 * start ImageDownloader.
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
import com.calvelor.circuitogioca.POJO.Image;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.utilities.ImageDownloader;

import java.text.ParseException;
import java.util.List;

public class CronacheAdapter extends ArrayAdapter<GenericCircuitoGiocaPOJO> {


    public CronacheAdapter(Context context, int resource, List<GenericCircuitoGiocaPOJO> objects) {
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
        // Only ParseException is caught here; on failure the date view keeps its layout text.
        try {
            txt_data.setText(Launcher.convertiInDataItaliana(item.getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            // Only the first image is used. An empty list skips loading, and a null list throws
            // inside this try, where it is caught and printed.
            if (item.getImages().size()>0){
                String imgURL = Launcher.baseURLImg + "cronache_sportive/images/thumb!" + item.getImages().get(0).getPath_image();
                Log.i("CronacheAdapter","loading image "+imgURL);
                ImageDownloader.loadImage(this.getContext(), img, imgURL,R.drawable.ic_launcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
