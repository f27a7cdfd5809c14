/*
 * Lists the result days of a competition and opens DetailActivity for the tapped day. onCreateView
 * keeps the Scores and competition id from the argument bundle. onViewCreated binds
 * scores.getDays() through RisultatiGiornateListAdapter, the same adapter TabCalendario uses, and
 * the click listener sends the chosen day, the girone and the competition id with section name
 * "Risultati".
 */
package com.calvelor.circuitogioca.fragments.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvelor.circuitogioca.POJO.campionato.Scores;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.activities.DetailActivity;
import com.calvelor.circuitogioca.adapters.RisultatiGiornateListAdapter;


public class TabRisultati extends Fragment{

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

		// A missing bundle throws here; a missing "scores" entry fails in onViewCreated at
		// scores.getDays().
		scores=(Scores) args.getSerializable("scores");
		idCompetition=  args.getString("id_competition");


		return rootView;
	}
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);	


			
			
			RisultatiGiornateListAdapter adapter = new RisultatiGiornateListAdapter(getActivity().getApplicationContext(),
					R.layout.row,scores.getDays());
			
			ListView listView = (ListView) 
					getView().findViewById(R.id.lista);  
			
			listView.setAdapter(adapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
					
					Log.i("TabRisultati", "item tap " + position);
					Intent intent = new Intent(getActivity(), DetailActivity.class);
					intent.putExtra("sectionName", "Risultati");
					// position indexes the same getDays() list the adapter shows, so this extra is
					// only the tapped day.
					intent.putExtra("data", scores.getDays().get(position));
					intent.putExtra("girone", scores.getGirone());
					intent.putExtra("id_competition", idCompetition);
					
					startActivity(intent);
					
					
				}

			});


		
	}


}
