/*
 * Shows each link item as a two-line row, inflated from the constructor's layout id, with the
 * title on top and the URL below as plain text. The layout must provide text views with ids titolo
 * and testo.
 */
package com.calvelor.circuitogioca.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvelor.circuitogioca.POJO.GenericCircuitoGiocaPOJO;
import com.calvelor.circuitogioca.R;

import java.util.List;

public class LinksAdapter extends ArrayAdapter<GenericCircuitoGiocaPOJO> {
    /**
     * Row layout id from the constructor.
     */
    private int rowRes;

    public LinksAdapter(Context context, int resource, List<GenericCircuitoGiocaPOJO> objects) {
        super(context, resource, objects);
        this.rowRes=resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(this.rowRes, null);


        TextView txt_titolo = view.findViewById(R.id.titolo);
        TextView txt_testo = view.findViewById(R.id.testo);


        GenericCircuitoGiocaPOJO item = getItem(position);
        txt_titolo.setText(item.getTitle());
        // The URL is only displayed; any click handling must come from the list that hosts this
        // adapter.
        txt_testo.setText(item.getUrl());
        return view;
    }
}
