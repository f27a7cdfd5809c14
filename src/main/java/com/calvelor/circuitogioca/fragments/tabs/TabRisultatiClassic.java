/*
 * Shows all matches of a Scores object as a flat list and registers a share link for it. It reads
 * the same argument keys as TabRisultati in onCreateView, but onViewCreated binds
 * scores.getMatches() with RisultatiGiornataAdapter and has no tap handling.
 */
package com.calvelor.circuitogioca.fragments.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvelor.circuitogioca.POJO.campionato.Scores;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.adapters.RisultatiGiornataAdapter;
import com.calvelor.circuitogioca.fragments.FragmentCircuitogioca;

public class TabRisultatiClassic extends FragmentCircuitogioca{

	private Scores scores;

	private String idCompetition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The last two arguments ensure LayoutParams are inflated
		// properly.
		View rootView = inflater.inflate(
				R.layout.lista_tab, container, false);
		
		Bundle args=getArguments();

		// A missing bundle throws here; a missing "scores" entry throws in onViewCreated.
		scores=(Scores) args.getSerializable("scores");
		idCompetition=  args.getString("id_competition");


		return rootView;
	}
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);	


			
			ListView listView = (ListView) 
					getView().findViewById(R.id.lista);  
			
			RisultatiGiornataAdapter adapter = new RisultatiGiornataAdapter(getActivity().getApplicationContext(),
					R.layout.row_risultati,scores.getMatches());
			
			
			listView.setAdapter(adapter);
			
			// The share request carries the competition id, the results section key and the Scores
			// id.
			super.requestShareLink(idCompetition, "attivita-sportiva_risultati",scores.getId());
			

		
	}


}
