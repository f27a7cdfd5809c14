/*
 * Shows one matchday of a group. The Day, the Girone, the competition id and the section name
 * arrive in the arguments. onViewCreated writes a title naming the group and category and adds one
 * row per match to a LinearLayout. It then requests a share link whose section depends on whether
 * the page shows results or the calendar.
 */
package com.calvelor.circuitogioca.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvelor.circuitogioca.POJO.campionato.Day;
import com.calvelor.circuitogioca.POJO.campionato.Girone;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.adapters.RisultatiGiornataAdapter;

public class RisultatiGiornata
       extends FragmentCircuitogioca
{
	private Day 	data;
	private Girone	girone;
	private String	idCompetition;
	private String	section;
	
	@Override
	public View onCreateView(
			LayoutInflater	inflater, 
			ViewGroup 		container, 
			Bundle 			savedInstanceState) 
	{
		Bundle args = getArguments(); 

		data = (Day)args.getSerializable("data");
		girone = (Girone)args.getSerializable("girone");
		idCompetition = args.getString("id_competition");
		section = args.getString("section");
		
		return inflater.inflate(R.layout.risultati_classifica, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);

		TextView txt_titolo = (TextView) getView().findViewById(R.id.titolo);
		// For example, a group named A in category U12 gives the title Girone: 'A' / Categoria:
		// 'U12'.
		txt_titolo.setText("Girone: '"+girone.getName()+"' / Categoria: '"+girone.getCategory()+"'");
		
		LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.lista);
		
		RisultatiGiornataAdapter adapter = new RisultatiGiornataAdapter(
				getActivity().getApplicationContext(), 
				R.layout.row_risultati,
				data.getMatches());
		
		// Rows come from the adapter's getView with no recycled view and no parent and are added
		// to a LinearLayout, so every match row is built at once.
		for(int i=0;i<adapter.getCount();i++)
		{
			View line = adapter.getView(i, null, null);
			linearLayout.addView(line);
		}
		
		// "risultatigiornata" and "risultati" share the results share link, and "calendario" gets
		// the calendar one; any other section requests no link, and a null section throws here.
		if(section.equalsIgnoreCase("risultatigiornata") ||
		   section.equalsIgnoreCase("risultati"))
			super.requestShareLink(idCompetition, "attivita-sportiva_risultati", data.getId());
		else if(section.equalsIgnoreCase("calendario"))
			super.requestShareLink(idCompetition, "attivita-sportiva_calendario", data.getId());
	}
}
