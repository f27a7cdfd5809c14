/*
 * Lists the match days of a calendar and opens DetailActivity for the tapped day. The calendar and
 * competition id come from the argument bundle in onCreateView. onViewCreated binds
 * calendar.getDays() to the list, and the click listener forwards the chosen day, the calendar's
 * girone and the competition id as intent extras, with section name "Calendario".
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

import com.calvelor.circuitogioca.POJO.campionato.Calendar;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.activities.DetailActivity;
import com.calvelor.circuitogioca.adapters.RisultatiGiornateListAdapter;


public class TabCalendario extends Fragment{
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

		// A missing bundle throws here; a missing "calendar" entry fails later when getDays() is
		// called.
		calendar=  (Calendar) args.getSerializable("calendar");
		idCompetition=  args.getString("id_competition");


		return rootView;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);	

		ListView listView = (ListView) 
			getView().findViewById(R.id.lista);  
	
			RisultatiGiornateListAdapter adapter = new RisultatiGiornateListAdapter(getActivity().getApplicationContext(),
					R.layout.row,calendar.getDays());
			
			
			listView.setAdapter(adapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
					
					Log.i("TabCalendario", "item tap " + position);
					Intent intent = new Intent(getActivity(), DetailActivity.class);
					intent.putExtra("sectionName", "Calendario");
					// position is the row index in the same getDays() list the adapter was built
					// from, so it picks the tapped day; the "data" extra carries that one day, not
					// the whole calendar.
					intent.putExtra("data", calendar.getDays().get(position));
					intent.putExtra("girone", calendar.getGirone());
					intent.putExtra("id_competition", idCompetition);
					
					startActivity(intent);
				}

			});
	}

	

}
