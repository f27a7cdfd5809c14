/*
 * Shows each Album as a row inflated from the constructor's layout id, with title, raw date and a
 * thumbnail of its first image. The image URL joins Launcher.baseURLImg, "fotogallery/thumb!" and
 * the first list entry. ImageDownloader then loads it with ic_launcher as the placeholder. The
 * date string is displayed without conversion.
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
import com.calvelor.circuitogioca.POJO.Album;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.utilities.ImageDownloader;

import java.util.List;

public class FotogalleryListAdapter extends ArrayAdapter<Album> {
    /**
     * Layout id for every row, set once in the constructor.
     */
    private int rowRes;

    public FotogalleryListAdapter(Context context, int resource, List<Album> objects) {
        super(context, resource, objects);
        this.rowRes = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(this.rowRes, null);

        TextView txt_titolo = view.findViewById(R.id.titolo);
        TextView txt_data = view.findViewById(R.id.data);
        ImageView img = view.findViewById(R.id.img_evento);

        Album item = getItem(position);

        txt_titolo.setText(item.getTitle());
        // Date is shown as stored; no convertiInDataItaliana call is made here.
        txt_data.setText(item.getDate());

        try {
            // Album images are plain path strings, not Image objects. An empty list keeps the
            // layout image.
            if (item.getImages().size()>0){
                String imgURL = Launcher.baseURLImg + "fotogallery/thumb!" + item.getImages().get(0);
                // Log lines use the tag "GalleryAdapter", not this class's name, so filter logs by
                // that tag.
                Log.i("GalleryAdapter","loading image "+imgURL);
                ImageDownloader.loadImage(this.getContext(), img, imgURL,R.drawable.ic_launcher);

            }
        } catch (Exception e) {
            // Exceptions here, including a null images list, are printed only and the row keeps
            // its layout image.
            e.printStackTrace();
        }
        return view;
    }
}
