/*
 * Shows each Chart entry as a standings row with team name and points, inflated from the layout id
 * given to the constructor. Odd rows get a transparent background and black text, so consecutive
 * rows look different. The layout needs a RelativeLayout with id background and the text views
 * nome_squadra and punteggio.
 */
package com.calvelor.circuitogioca.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvelor.circuitogioca.POJO.campionato.Chart;
import com.calvelor.circuitogioca.R;

import java.util.List;

public class ClassificaAdapter extends ArrayAdapter<Chart> {
    /**
     * Row layout id from the constructor, used for every inflation.
     */
    private int rowRes;

    public ClassificaAdapter(Context context, int resource, List<Chart> objects) {
        super(context, resource, objects);
        this.rowRes=resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(this.rowRes, null);

        TextView txt_nomeSquadra = (TextView)view.findViewById(R.id.nome_squadra);
        TextView txt_punteggio = (TextView) view.findViewById(R.id.punteggio);

        Chart item = getItem(position);
        txt_nomeSquadra.setText(item.getTeam());
        txt_punteggio.setText(item.getPoint());


            // Positions 1, 3, 5 and so on are restyled, while even positions keep the layout's own
            // colours. Every row is freshly inflated, so even rows need no reset.
            if ((position % 2)==1){
                RelativeLayout bkg = (RelativeLayout)view.findViewById(R.id.background);
                bkg.setBackgroundColor(view.getResources().getColor(android.R.color.transparent));
                txt_nomeSquadra.setTextColor(view.getResources().getColor(R.color.black));
                txt_punteggio.setTextColor(view.getResources().getColor(R.color.black));
            }


        return view;
    }
}
