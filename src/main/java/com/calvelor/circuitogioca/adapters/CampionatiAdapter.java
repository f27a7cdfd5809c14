/*
 * ArrayAdapter that builds each row from the layout id it was given and fills the titolo and data
 * TextViews from one item; that layout must contain both ids.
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

/**
 * Competition row: title and date as received, in the layout given to the constructor.
 */
public class CampionatiAdapter extends ArrayAdapter<GenericCircuitoGiocaPOJO> {

	private int rowRes;

	public CampionatiAdapter(Context context, int resource, List<GenericCircuitoGiocaPOJO> objects) {
		super(context, resource, objects);
		// Stored so getView can inflate the same layout for every row.
		rowRes = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(rowRes, null);
		// Title and date are shown exactly as the item holds them; a null value passed to setText
		// shows as empty text.
		GenericCircuitoGiocaPOJO item = getItem(position);
		((TextView) view.findViewById(R.id.titolo)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.data)).setText(item.getDate());
		return view;
	}
}
