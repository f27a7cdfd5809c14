/*
 * Renders each event item in the layout id given to the constructor, with title, a "start -
 * finish" date range and the thumbnail of its first image. Both dates go through
 * Launcher.convertiInDataItaliana. The image URL joins Launcher.baseURLImg, "eventi/images/thumb!"
 * and the first Image's path_image and is loaded by ImageDownloader, with ic_launcher as the
 * placeholder.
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

public class EventiAdapter extends ArrayAdapter<GenericCircuitoGiocaPOJO> {
    /**
     * Row layout id captured from the constructor.
     */
    private int rowRes;

    public EventiAdapter(Context context, int resource, List<GenericCircuitoGiocaPOJO> objects) {
        super(context, resource, objects);
        this.rowRes=resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(this.rowRes, null);

        TextView txt_titolo = view.findViewById(R.id.titolo);
        TextView txt_data = view.findViewById(R.id.data);
        ImageView img = view.findViewById(R.id.img_evento);


        GenericCircuitoGiocaPOJO evento = getItem(position);

        txt_titolo.setText(evento.getTitle());
        
        try {
                // Both dates are converted before setText, so a ParseException on either leaves
                // the whole date text unset. With two valid dates the text reads "<start> -
                // <finish>".
                txt_data.setText(Launcher.convertiInDataItaliana( evento.getStart_date())+" - "+ Launcher.convertiInDataItaliana( evento.getFinish_date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }



        try {
            // An empty images list leaves the layout's image in place; any failure here is printed
            // and the row is still returned.
            if (evento.getImages().size()>0){
                String imgURL = Launcher.baseURLImg + "eventi/images/thumb!" + evento.getImages().get(0).getPath_image();
                Log.i("EventiAdapter","loading image "+imgURL);
                ImageDownloader.loadImage(this.getContext(), img, imgURL,R.drawable.ic_launcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
