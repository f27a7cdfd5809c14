/*
 * Shows a serialized list of people taken from the fragment arguments in a ListView and, on a tap,
 * starts DetailActivity with that person and the section name. The field sezione is both the
 * argument key read here and the "sectionName" extra sent on, so a subclass that sets it in its
 * constructor changes both at once. creaAdapter is the only other hook: it picks the row adapter.
 */
package com.calvelor.circuitogioca.fragments.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calvelor.circuitogioca.POJO.Persona;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.activities.DetailActivity;
import com.calvelor.circuitogioca.adapters.AtletiAdapter;

import java.util.List;

/**
 * Rose tab: lists the people found under its argument; a tap opens that person's detail under
 * the same section name. TabAllenatori and TabStaff change only the name and the adapter.
 */
public class TabAtleti extends Fragment {

	/**
	 * A field initializer runs before a subclass constructor body, so a subclass value replaces
	 * "atleti" before any lifecycle call reads it.
	 */
	protected String sezione = "atleti";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lista_tab, container, false);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Precondition: the arguments hold a List under the key sezione. The list is final so the
		// click listener can index it by the tapped position, which works because the adapter is
		// built from this same list.
		final List<Persona> lista = (List<Persona>) getArguments().getSerializable(sezione);
		ListView listView = (ListView) view.findViewById(R.id.lista);
		listView.setAdapter(creaAdapter(lista));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), DetailActivity.class);
				intent.putExtra("sectionName", sezione);
				intent.putExtra("data", lista.get(position));
				startActivity(intent);
			}
		});
	}

	protected ArrayAdapter<Persona> creaAdapter(List<Persona> lista) {
		return new AtletiAdapter(getActivity().getApplicationContext(), R.layout.row_organigramma, lista);
	}
}
