/*
 * Reuses TabAtleti's list and tap handling, reading and sending the key "staff" set in the
 * constructor, and draws its rows with StaffAdapter instead.
 */
package com.calvelor.circuitogioca.fragments.tabs;

import android.widget.ArrayAdapter;

import com.calvelor.circuitogioca.POJO.Persona;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.adapters.StaffAdapter;

import java.util.List;

/**
 * Rose tab of the staff.
 */
public class TabStaff extends TabAtleti {

	public TabStaff() {
		sezione = "staff";
	}

	@Override
	protected ArrayAdapter<Persona> creaAdapter(List<Persona> lista) {
		return new StaffAdapter(getActivity().getApplicationContext(), R.layout.row_organigramma, lista);
	}
}
