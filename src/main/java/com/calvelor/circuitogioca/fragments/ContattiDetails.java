/*
 * Shows one contact, passed as the "data" argument, and makes its fields actionable. The email
 * opens a chooser of apps that can send to that address. The phone and fax numbers open the
 * dialer, with the +39 prefix added when it is missing. The address opens a map search. Each click
 * handler catches and prints any exception, such as having no app to handle the intent.
 */
package com.calvelor.circuitogioca.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvelor.circuitogioca.POJO.GenericCircuitoGiocaPOJO;
import com.calvelor.circuitogioca.R;

public class ContattiDetails extends FragmentCircuitogioca
{

	GenericCircuitoGiocaPOJO data;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Read here so the contact is set before onViewCreated uses it; the arguments must hold a
		// serializable GenericCircuitoGiocaPOJO under "data".
		data =  (GenericCircuitoGiocaPOJO) getArguments().getSerializable("data");
	    return inflater.inflate(R.layout.contatti, container, false);
	}

	@Override
	public void onViewCreated(View view,Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		TextView txt_titolo = (TextView) getView().findViewById(R.id.titoloContatti);
		TextView txt_indirizzo = (TextView)getView().findViewById(R.id.indirizzo);
		TextView txt_telefono = (TextView)getView().findViewById(R.id.telefono);
		TextView txt_email = (TextView)getView().findViewById(R.id.mail);
		TextView txt_fax = (TextView)getView().findViewById(R.id.fax);
		
		txt_titolo.setText(data.getTitle());
		// The shown text joins address and city with a space, but the map search later uses only
		// the address.
		txt_indirizzo.setText(data.getAddress()+" "+data.getCity());
		txt_telefono.setText(data.getPhone());
		txt_email.setText(data.getEmail());
		txt_fax.setText(data.getFax());

		
		txt_email.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					emailIntent.setType("text/plain");

					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { data.getEmail() });

					startActivity(Intent.createChooser(emailIntent, getView().getResources().getString(R.string.invia_mail)));
				}
				catch (Exception e)
				{
					e.printStackTrace();
					
				}
			}
		});
		
		
		txt_telefono.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					String tel = data.getPhone().trim();
					String uri;
					// Numbers already starting with "0039" or "+39" are kept as they are; for
					// example, " 0612345 " is trimmed to "0612345" and becomes "+390612345". A
					// null phone throws here and is caught below.
					if (!tel.startsWith("0039") && !tel.startsWith("+39"))
					{
						tel = "+39" + tel;
					}
					uri = "tel:" + tel;

					// ACTION_DIAL only fills the number into the dialer, without placing the call.
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse(uri));
					startActivity(intent);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					
				}
			}
		});
		
		
		txt_indirizzo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					// The geo:0,0?q= form asks a map app to search for the address text, with no
					// fixed coordinates.
					Uri uri = Uri.parse("geo:0,0?q=" + data.getAddress());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		txt_fax.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					String tel = data.getFax().trim();
					String uri;
					// Same prefix rule as the phone number: "0039" and "+39" are kept, and
					// anything else gets "+39" in front.
					if(!tel.startsWith("0039") && !tel.startsWith("+39"))
					{
						tel = "+39"+tel;
					}
					uri = "tel:" + tel;

					Intent intent = new Intent(Intent.ACTION_DIAL);
					// The setData call below clears the type set here, so the intent carries only
					// the tel: URI.
					intent.setType("text/plain");
					intent.setData(Uri.parse(uri));

					startActivity(intent);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		
		// Nothing is downloaded on this screen, so the preloader is hidden as soon as the fields
		// and handlers are set.
		hidePreloader();
		
	}
	
	
}
