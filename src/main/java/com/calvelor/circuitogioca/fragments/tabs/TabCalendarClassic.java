/*
 * Shows every match of a calendar passed in as arguments as a flat list and registers a share link
 * for it. onCreateView reads the "calendar" and "id_competition" entries that
 * RisultatiCalendariClassifiche puts in the bundle for the classic calendar case. onViewCreated
 * binds calendar.getMatches() to the list.
 */
package com.calvelor.circuitogioca.fragments.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvelor.circuitogioca.POJO.campionato.Calendar;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.adapters.RisultatiGiornataAdapter;
import com.calvelor.circuitogioca.fragments.FragmentCircuitogioca;

public class TabCalendarClassic extends FragmentCircuitogioca{
	private Calendar calendar;
	private String idCompetition;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The last two arguments ensure LayoutParams are inflated
		// properly.
		View rootView = inflater.inflate(
				R.layout.lista_tab, container, false);
		Bundle args=getArguments();

		// A missing bundle throws here; a missing "calendar" entry throws later at
		// calendar.getMatches().
		calendar=  (Calendar) args.getSerializable("calendar");
		idCompetition=  args.getString("id_competition");


		return rootView;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);	

		ListView listView = (ListView) 
			getView().findViewById(R.id.lista);  
	
			RisultatiGiornataAdapter adapter = new RisultatiGiornataAdapter(getActivity().getApplicationContext(),
					R.layout.row_risultati,calendar.getMatches());
			
			
			listView.setAdapter(adapter);
			
			// The section key and the calendar's own id go to the inherited requestShareLink
			// together with the competition id.
			super.requestShareLink(idCompetition, "attivita-sportiva_calendario",calendar.getId());
			
	}

	

}
