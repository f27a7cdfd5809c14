/*
 * Shows one person passed as "data": name and surname as the title, the role, and the biography.
 * The photo folder is chosen by the "tipo" argument, the share link is requested, and the
 * preloader is hidden once everything is set.
 */
package com.calvelor.circuitogioca.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.Persona;
import com.calvelor.circuitogioca.R;

public class DettagliPersona extends FragmentCircuitogioca
{
	private Persona data;
	/**
	 * Overwritten in onCreateView; Bundle.getInt returns 0 when "tipo" is missing, so a missing
	 * value selects the athletes folder.
	 */
	int tipo = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final Bundle args = getArguments();
		data = (Persona) args.getSerializable("data");
		tipo = args.getInt("tipo");
		return inflater.inflate(R.layout.detail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		super.setContent(data.getName() + " " + data.getSurname(), data.getRole(), null, data.getBiography());
		String imgURL = "";

		// 0 selects "atleti/", 1 "dirigenti/" and 2 "tecnici/"; any other value leaves imgURL
		// empty, and setMainImage receives "".
		switch (tipo)
		{
			case 0:
				imgURL = Launcher.baseURLImg + "atleti/" + data.getPhoto();
			break;
			case 1:
				imgURL = Launcher.baseURLImg + "dirigenti/" + data.getPhoto();
			break;
			case 2:
				imgURL = Launcher.baseURLImg + "tecnici/" + data.getPhoto();
			break;
		}
		super.requestShareLink(data.getId(), "rose", null);
		
		super.setMainImage(imgURL);
		hidePreloader();
	}


	

}
