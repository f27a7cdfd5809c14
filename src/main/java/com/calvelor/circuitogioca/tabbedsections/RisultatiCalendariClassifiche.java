/*
 * Builds the three tabs of a competition (results, calendar and ranking) from data held in static
 * fields of SportTabbedActivity. For each tab, getItem inspects the islink and isclassic flags of
 * the matching section. It returns a native list, a web view of the section's link, or TabError
 * when no case applies or a needed object is null. Every fragment receives one Bundle seeded with
 * the section name.
 */
package com.calvelor.circuitogioca.tabbedsections;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calvelor.circuitogioca.activities.SportTabbedActivity;
import com.calvelor.circuitogioca.fragments.tabs.TabCalendarClassic;
import com.calvelor.circuitogioca.fragments.tabs.TabCalendario;
import com.calvelor.circuitogioca.fragments.tabs.TabClassifica;
import com.calvelor.circuitogioca.fragments.tabs.TabError;
import com.calvelor.circuitogioca.fragments.tabs.TabRisultati;
import com.calvelor.circuitogioca.fragments.tabs.TabRisultatiClassic;
import com.calvelor.circuitogioca.fragments.tabs.TabWebView;

public class RisultatiCalendariClassifiche extends CircuitogiocaFragmentStatePagerAdapter {

	public RisultatiCalendariClassifiche(FragmentManager fm) {
		super(fm);
	}


	@Override
	public Fragment getItem(int i) {
		
		Bundle args= new Bundle();
		args.putString("sectionName", SportTabbedActivity.sectionName);
		
		// TabError gets the bundle first, so it already has arguments whenever a
		// NullPointerException below leaves it in place.
		Fragment fragment=new TabError();
		fragment.setArguments(args);

		switch (i) {
		case 0:
			// Risultati
			try {
				// No islink means native results; islink "1" means a web page; otherwise isclassic
				// "1" picks the flat classic list. With islink "0" and isclassic "0" no branch
				// matches and TabError is returned.
				if (SportTabbedActivity.data.getScores().getIslink() == null) {
					fragment = new TabRisultati();
					args.putSerializable("scores", SportTabbedActivity.data.getScores());
					args.putString("id_competition", SportTabbedActivity.idCompetition);
				} else if( SportTabbedActivity.data.getScores().getIslink().compareTo("1") == 0){
					fragment = new TabWebView();
					args.putString("url", SportTabbedActivity.data.getScores().getLink());
				} else if( SportTabbedActivity.data.getScores().getIsclassic().compareTo("1") == 0){
					fragment = new TabRisultatiClassic();
					args.putSerializable("scores", SportTabbedActivity.data.getScores());
					args.putString("id_competition", SportTabbedActivity.idCompetition);
				}

				// The chosen fragment needs the bundle set again; it is the same Bundle object
				// TabError received.
				fragment.setArguments(args);
			} catch (NullPointerException e) {
			}
			break;
		case 1:
			// Calendario
			try {
				if (SportTabbedActivity.data.getCalendar().getIslink() == null) {
					fragment = new TabCalendario();
					args.putSerializable("calendar", SportTabbedActivity.data.getCalendar());
					args.putString("id_competition", SportTabbedActivity.idCompetition);

				} else if(SportTabbedActivity.data.getCalendar().getIslink().compareTo("1") == 0){
					fragment = new TabWebView();
					args.putString("url", SportTabbedActivity.data.getCalendar().getLink());
				} else if(SportTabbedActivity.data.getCalendar().getIsclassic().compareTo("1") == 0){
					fragment = new TabCalendarClassic();
					args.putSerializable("calendar", SportTabbedActivity.data.getCalendar());
					args.putString("id_competition", SportTabbedActivity.idCompetition);
				}
				fragment.setArguments(args);
			} catch (NullPointerException e) {
			}
			break;
		case 2:
			
			// Classifica
			try {
				// The ranking test differs from the other tabs: a null or "0" islink picks the
				// native table, "1" picks a web view, and any other value, such as "2", leaves
				// TabError.
				if (SportTabbedActivity.data.getRanking().getIslink() != null && SportTabbedActivity.data.getRanking().getIslink().compareTo("0") != 0) {
					if(SportTabbedActivity.data.getRanking().getIslink().compareTo("1") == 0)
					{	fragment = new TabWebView();
					args.putString("url", SportTabbedActivity.data.getRanking().getLink());
					}
				} else {
					// The new fragment is held in a local and only assigned after the description
					// is built, so a null calendar or girone throws before fragment changes and
					// TabError is returned.
					Fragment classifica = new TabClassifica();
					args.putSerializable("classifica", SportTabbedActivity.data.getRanking());
					// With girone name "A" and category "U12" the title reads Girone: 'A' /
					// Categoria: 'U12'.
					args.putString("desc", "Girone: '"+
							SportTabbedActivity.data.getCalendar().getGirone().getName() + "' / Categoria: '"+
							SportTabbedActivity.data.getCalendar().getGirone().getCategory()+"'");
					args.putString("id_competition", SportTabbedActivity.idCompetition);
					fragment = classifica;
				}

				fragment.setArguments(args);
			} catch (NullPointerException e) {
			}
			
			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String tabtitle="error";

		switch (position) {

		case 0:
			tabtitle="Risultati";
			break;
		case 1:
			tabtitle="Calendario";
			break;
		case 2:
			tabtitle="Classifica";
			break;

		default:
			break;
		}

		return tabtitle;
	}


}
