/*
 * Shows one news item. The serialized item from the "data" argument fills title, date and text in
 * the shared detail layout. When the item has images, the first becomes the main image and all of
 * them form a gallery. A share link, comments and, when the attachment count is positive,
 * attachments are set up before the preloader hides.
 */
package com.calvelor.circuitogioca.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.GenericCircuitoGiocaPOJO;
import com.calvelor.circuitogioca.R;

public class NewsDetails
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
		
		if(data.getImages().size()>0)
			super.setMainImage(
					Launcher.baseURLData+"news/images/"+data.getImages().get(0).getPath_image());
		
		if(data.getImages().size()>0)
			super.setGallery(
				data.getImages(), 
				Launcher.baseURLImg+"news/images/",
				data.getTitle());
		
		super.requestShareLink(data.getId(), "news", null);
		
		super.setCommenti("news", data.getId());
		
		try
		{
			// getCountAttach() is parsed with Integer.valueOf; a null or non-numeric value throws,
			// and the catch just skips attachments, so "0" or "abc" both show none.
			if(Integer.valueOf(data.getCountAttach())>0)
				super.setAllegati("news", data.getId());
		}
		catch(Exception e)
		{
			Log.i("News Details", "impossibile calcolare n° allegati, vecchia versione dei servizi?");
		}
		
		hidePreloader();
	}	
}
