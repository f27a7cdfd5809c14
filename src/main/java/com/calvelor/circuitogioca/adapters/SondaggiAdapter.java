/*
 * Shows each poll item's question text in the testo field of the row layout given to the
 * constructor. A fresh row is inflated on every call.
 */
package com.calvelor.circuitogioca.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvelor.circuitogioca.POJO.GenericCircuitoGiocaPOJO;
import com.calvelor.circuitogioca.R;

import java.util.List;

public class SondaggiAdapter extends ArrayAdapter<GenericCircuitoGiocaPOJO> {

	private int rowRes;
	
	public SondaggiAdapter(Context context, int resource, List<GenericCircuitoGiocaPOJO> objects) {
		super(context, resource, objects);
		
		rowRes = resource;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// rowRes must contain a TextView with id testo, or setText below fails on null.
		View view = inflater.inflate(rowRes, null);

		TextView txt_testo = (TextView) view.findViewById(R.id.testo);

		GenericCircuitoGiocaPOJO item = getItem(position);
		
		txt_testo.setText(item.getQuestion());

		return view;
	}

}
