/*
 * Fills a match-results row with the two team names and, when a score exists, "point1 - point2".
 * Alternate rows get a transparent background and black text. The row layout comes from the
 * constructor and must contain nome_squadra1, nome_squadra2, punteggio and background.
 */
package com.calvelor.circuitogioca.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvelor.circuitogioca.POJO.campionato.Match;
import com.calvelor.circuitogioca.R;

import java.util.List;

public class RisultatiGiornataAdapter extends ArrayAdapter<Match> {

	/**
	 * This holds the layout passed to the constructor, which getView inflates for every row
	 * instead of a fixed layout.
	 */
	private int rowRes;

	public RisultatiGiornataAdapter(Context context, int resource, List<Match> objects) {
		super(context, resource, objects);

		rowRes = resource;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(rowRes, null);

		Match item = getItem(position);

		TextView txt_nomeSquadra1 = (TextView) view.findViewById(R.id.nome_squadra1);
		TextView txt_nomeSquadra2 = (TextView) view.findViewById(R.id.nome_squadra2);
		TextView txt_punteggio = (TextView) view.findViewById(R.id.punteggio);

		txt_nomeSquadra1.setText(item.getTeam1());
		txt_nomeSquadra2.setText(item.getTeam2());

		// Only point1 is checked, so if point1 is "2" and point2 is null, the score shows "2 -
		// null". Without a point1, the score keeps the layout's text.
		if ( item.getPoint1() != null && !item.getPoint1().equals("") )
		{
			txt_punteggio.setText(item.getPoint1() + " - " + item.getPoint2());
		}

		// odd rows use a transparent background with black text
		if ( position % 2 == 1 )
		{
			// For example, positions 1 and 3 take this branch, while positions 0 and 2 keep the
			// layout's colours.
			RelativeLayout bkg = (RelativeLayout) view.findViewById(R.id.background);
			bkg.setBackgroundColor( view.getResources().getColor(android.R.color.transparent) );
			
			txt_nomeSquadra1.setTextColor(view.getResources().getColor(R.color.black));
			txt_nomeSquadra2.setTextColor(view.getResources().getColor(R.color.black));
			txt_punteggio.setTextColor(view.getResources().getColor(R.color.black));
		}


		return view;
	}

}
