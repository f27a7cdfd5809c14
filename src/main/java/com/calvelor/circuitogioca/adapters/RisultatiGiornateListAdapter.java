/*
 * ArrayAdapter over Day objects that inflates the given layout for each row and writes only the
 * day's name, so the layout must hold a TextView with id testo; the day's matches are not shown
 * here.
 */
package com.calvelor.circuitogioca.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvelor.circuitogioca.POJO.campionato.Day;
import com.calvelor.circuitogioca.R;

import java.util.List;

/**
 * One row per day of a calendar or of the scores, showing the day's name in testo.
 */
public class RisultatiGiornateListAdapter extends ArrayAdapter<Day> {

	private int rowRes;

	public RisultatiGiornateListAdapter(Context context, int resource, List<Day> objects) {
		super(context, resource, objects);
		// Stored so getView inflates the same layout the adapter was built with.
		rowRes = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(rowRes, null);
		((TextView) view.findViewById(R.id.testo)).setText(getItem(position).getName());
		return view;
	}
}
