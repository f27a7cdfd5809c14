/*
 * Builds its view in code, with no layout or arguments: a single centred TextView showing the
 * data-unavailable string, created with the activity's context.
 */
package com.calvelor.circuitogioca.fragments.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvelor.circuitogioca.R;

/**
 * Tab shown when the data of a tab are missing or of an unknown kind.
 */
public class TabError extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView testo = new TextView(getActivity());
		testo.setText(R.string.dati_non_disponibili);
		testo.setGravity(Gravity.CENTER);
		return testo;
	}
}
