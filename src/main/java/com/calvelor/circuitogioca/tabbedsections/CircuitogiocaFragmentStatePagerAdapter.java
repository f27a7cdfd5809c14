/*
 * Base pager adapter for the tabbed sections, with inert defaults: no items, a count of zero, null
 * tab names, tab id 0 and a loadData that does nothing. RisultatiCalendariClassifiche and Rose
 * override getItem and getCount.
 */
package com.calvelor.circuitogioca.tabbedsections;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class CircuitogiocaFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
	
	public CircuitogiocaFragmentStatePagerAdapter(FragmentManager fm) {
		super(fm);
		
	}
	

	@Override
	public Fragment getItem(int position) {
		return null;
	}

	@Override
	public int getCount() {
		
		return 0;
	}
	
	public String getTabName(int position) {
		return null;
	}
	
	public void loadData(Context context, String sectionName, Object dataObject) {
		
	}
	
	public int getTabId(int position) {
		return 0;
	}
}
