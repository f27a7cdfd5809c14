/*
 * Shows one interview: onCreateView keeps the serialized item from the "data" argument and
 * inflates the shared detail layout, then onViewCreated fills title, date and text, loads its
 * thumbnail, requests a share link, attaches comments by id and hides the preloader.
 */
package com.calvelor.circuitogioca.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.GenericCircuitoGiocaPOJO;
import com.calvelor.circuitogioca.R;

public class IntervisteDetails
       extends FragmentCircuitogioca
{
	GenericCircuitoGiocaPOJO data;
	
	@Override
	public View onCreateView(
			LayoutInflater	inflater, 
			ViewGroup 		container, 
			Bundle 			savedInstanceState) 
	{
		data = (GenericCircuitoGiocaPOJO) getArguments().getSerializable("data");
		return inflater.inflate(R.layout.detail, container, false);
	}

	@Override
	public void onViewCreated(
			View 	view, 
			Bundle 	savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		
		super.setContent(
				data.getTitle(), 
				data.getDate(), 
				null, 
				data.getText());
		
		// For example, a photo path of p.jpg gives Launcher.baseURLImg followed by
		// interviste/thumb!p.jpg.
		super.setMainImage(
				Launcher.baseURLImg+"interviste/thumb!"+data.getPath_photo());
		
		super.requestShareLink(data.getId(), "interviste", null);
		
		super.setCommenti("interview", data.getId());
		
		hidePreloader();
	}
}
