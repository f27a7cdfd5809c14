/*
 * PagerAdapter whose pages are plain centered TextViews, one per entry of the label list, created
 * when the pager asks and removed when it drops them.
 */
package com.calvelor.circuitogioca.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One page per label, for the sport and team pagers of SelettorePortali.
 */
public class SwipeComboAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<String> etichette;

	public SwipeComboAdapter(Context _context, ArrayList<String> _etichette) {
		context = _context;
		etichette = _etichette;
	}

	@Override
	public int getCount() {
		// Reads the list live, so a change to it must be followed by notifyDataSetChanged, or
		// ViewPager throws on the count mismatch.
		return etichette.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the TextView itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TextView testo = new TextView(context);
		testo.setText(etichette.get(position));
		testo.setGravity(Gravity.CENTER);
		container.addView(testo);
		return testo;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
