/*
 * Supplies the three roster tabs (athletes, coaches and staff) from one PersoneCategorie object
 * given to the constructor. getItem puts the matching list from that object into a fresh Bundle
 * under a tab-specific key. getPageTitle names the tabs in the same order.
 */
package com.calvelor.circuitogioca.tabbedsections;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.calvelor.circuitogioca.POJO.PersoneCategorie;
import com.calvelor.circuitogioca.fragments.tabs.TabAllenatori;
import com.calvelor.circuitogioca.fragments.tabs.TabAtleti;
import com.calvelor.circuitogioca.fragments.tabs.TabError;
import com.calvelor.circuitogioca.fragments.tabs.TabStaff;

import java.io.Serializable;

public class Rose extends CircuitogiocaFragmentStatePagerAdapter {
	
	private PersoneCategorie data;
	
	public Rose(FragmentManager fm) {
		super(fm);
	}

	public Rose(FragmentManager fm, Object dataObject) {
		this(fm);
		// The object must be a PersoneCategorie or the cast throws; getItem needs data set here
		// for positions 0 to 2, since the one-argument constructor leaves it null.
		this.data = (PersoneCategorie)dataObject;
	}

	@Override
	public int getItemPosition (Object object) {
	   // POSITION_NONE makes the pager treat every current page as gone on notifyDataSetChanged,
	   // so the tabs are rebuilt through getItem.
	   return POSITION_NONE; 
	}

	@Override
	public Fragment getItem(int i) {
		Fragment fragment;

		Log.i("test", "getitem");

		Bundle args= new Bundle();
		switch (i) {
		case 0:
			fragment = new TabAtleti();
			// Each list must be Serializable at runtime for this cast to succeed.
			args.putSerializable("atleti", (Serializable)data.getAthletes());
			fragment.setArguments(args);
			break;
		case 1:
			fragment = new TabAllenatori();
			args.putSerializable("allenatori", (Serializable)data.getCoaches());
			fragment.setArguments(args);
			break;
		case 2:
			fragment = new TabStaff();
			args.putSerializable("staff", (Serializable)data.getStaff());
			fragment.setArguments(args);
			break;
		default:
			fragment = new TabError();
			fragment.setArguments(args);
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
			tabtitle="Atleti";
			break;
		case 1:
			tabtitle="Allenatori";
			break;
		case 2:
			tabtitle="Staff";
			break;

		default:
			break;
		}

		return tabtitle;

	}
}
