/*
 * Shows one sports chronicle, passed as the "data" argument: its title, date and text; the
 * thumbnail of its first image as the main picture; and all its images as a gallery. It then
 * requests a share link, loads the comments for the "chronicle" type and, only when the attachment
 * count parses to more than zero, loads the attachments.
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

public class CronacheDetails extends FragmentCircuitogioca
{
	GenericCircuitoGiocaPOJO data;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		data =  (GenericCircuitoGiocaPOJO) getArguments().getSerializable("data");
	    return inflater.inflate(R.layout.detail, container, false);
	}

	@Override
	public void onViewCreated(View view,Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// The third content argument is left null for chronicles.
		super.setContent(data.getTitle(), data.getDate(), null, data.getText());
		if(data.getImages().size()>0)
		{
			// Only the first image becomes the main picture, taken from the thumbnail path under
			// the image base URL.
			super.setMainImage(Launcher.baseURLImg + "cronache_sportive/images/thumb!" + data.getImages().get(0).getPath_image());
		}
		if(data.getImages().size()>0)
		{
			super.setGallery(data.getImages(),Launcher.baseURLData + "cronache_sportive/images/",data.getTitle() );
		}
		
		super.requestShareLink(data.getId(), "cronache-sportive", null);
		super.setCommenti("chronicle", data.getId());
		try
		{
			// The attachment count arrives as a string; a null or non-numeric value throws, and
			// then the attachments are skipped with an info log.
			if(Integer.valueOf(data.getCountAttach())>0)
			{
				super.setAllegati("cronache_sportive", data.getId());
			}
		}
		catch (Exception e)
		{
			Log.i("News Details","impossibile calcolare n° allegati, vecchia versione dei servizi?");
		}

		hidePreloader();
	}
}
