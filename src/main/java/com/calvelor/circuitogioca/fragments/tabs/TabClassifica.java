/*
 * Shows a ranking table under a title and registers a share link for the competition. onCreateView
 * reads the Ranking, the title text and the competition id from the arguments. onViewCreated sets
 * the title and adds one row view per chart entry straight into a LinearLayout.
 */
package com.calvelor.circuitogioca.fragments.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvelor.circuitogioca.POJO.campionato.Ranking;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.adapters.ClassificaAdapter;
import com.calvelor.circuitogioca.fragments.FragmentCircuitogioca;

public class TabClassifica extends FragmentCircuitogioca{

	private Ranking  classifica;
	private String desc;
	private String idCompetition;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The last two arguments ensure LayoutParams are inflated
		// properly.
		
		View rootView = inflater.inflate(
				R.layout.classifica, container, false);
		Bundle args=getArguments();

		classifica=  (Ranking) args.getSerializable("classifica");
		desc=  args.getString("desc");
		idCompetition=  args.getString("id_competition");

		return rootView;
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);	

		
		TextView txt_titolo= (TextView)getView().findViewById(R.id.titolo);
		txt_titolo.setText(desc);

        LinearLayout linearLayout =
            (LinearLayout) getView().findViewById(R.id.lista);
        // The adapter is only used as a row factory: getView(i, null, null) builds a fresh row for
        // each index, so a chart of 12 entries adds 12 views at once, with no recycling.
        final ClassificaAdapter adapter = new ClassificaAdapter(getActivity()
        		.getApplicationContext(), R.layout.row_classifica,
        		classifica.getChart());
        for (int i = 0; i < adapter.getCount(); i++) {
            linearLayout.addView(adapter.getView(i, null, null));
        }

        // No item id is passed here, unlike the calendar and results tabs.
        super.requestShareLink(idCompetition, "attivita-sportiva_classifica",null);
		
	}

	
	
}
