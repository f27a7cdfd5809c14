/*
 * Inherits from TabAtleti and changes two things: the sezione key set in the constructor and the
 * adapter that turns each Persona into a row_organigramma row.
 */
package com.calvelor.circuitogioca.fragments.tabs;

import android.widget.ArrayAdapter;

import com.calvelor.circuitogioca.POJO.Persona;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.adapters.AllenatoriAdapter;

import java.util.List;

/**
 * Rose tab of the coaches ("allenatori").
 */
public class TabAllenatori extends TabAtleti {

	public TabAllenatori() {
		sezione = "allenatori";
	}

	@Override
	protected ArrayAdapter<Persona> creaAdapter(List<Persona> lista) {
		return new AllenatoriAdapter(getActivity().getApplicationContext(), R.layout.row_organigramma, lista);
	}
}
