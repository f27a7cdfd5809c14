/*
 * Builds each row of the navigation drawer: it inflates row_drawer, shows the adapter's string as
 * the label, and picks an icon from the section key that Launcher.vociMenu_key holds at the same
 * position. Keys outside the fixed list are treated as white pages. For those, the page is fetched
 * from Launcher by its display name and the icon is chosen from its template. The adapter's list
 * and vociMenu_key must therefore stay in the same order and have matching lengths.
 */
package com.calvelor.circuitogioca.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.whitepages.WhitePageData;
import com.calvelor.circuitogioca.R;

import java.util.ArrayList;

public class NavigationDrawerAdapter extends ArrayAdapter<String>{

	public NavigationDrawerAdapter(Context context, int resource, ArrayList<String> objects) {
		super(context, resource, objects);
		
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // Every call inflates a new row and ignores convertView, so rows are never recycled and
	    // each scroll rebuilds them.
	    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View view = inflater.inflate(R.layout.row_drawer, null);

	    TextView txt_testo = (TextView) view.findViewById(R.id.text1);
	    ImageView img = (ImageView) view.findViewById(R.id.icona);

	    String nomeSezione = getItem(position);
	    int res = 0;

     	txt_testo.setText(nomeSezione);

     	// The key is read by the same position as the label, so the label comes from the adapter
     	// and the icon from Launcher's key list. If the two lists fall out of order, labels and
     	// icons mismatch.
     	String chiaveSezione = Launcher.vociMenu_key.get(position);

   	    // res starts at 0, which means no icon. Each known key maps to one drawable, and some keys
   	    // share one: for example, "gioca_doc" gets the same drawable as "gioca_news".
   	    if (chiaveSezione.equals("Home")) res = R.drawable.drawericon_home;

   	    else if (chiaveSezione.equals("Login")) res = R.drawable.drawericon_login;

   	    else if (chiaveSezione.equals("gioca_news")) res = R.drawable.drawericon_news;
   	    else if (chiaveSezione.equals("gioca_chart")) res = R.drawable.drawericon_organigramma;
   	    else if (chiaveSezione.equals("gioca_cont")) res = R.drawable.drawericon_contatti;
   	    else if (chiaveSezione.equals("gioca_storia")) res = R.drawable.drawericon_storia;
   	    else if (chiaveSezione.equals("gioca_sponsor")) res = R.drawable.drawericon_partners;
   	    else if (chiaveSezione.equals("gioca_gallery")) res = R.drawable.drawericon_photogallery;
	    else if (chiaveSezione.equals("gioca_video")) res = R.drawable.drawericon_videogallery;
   	    else if (chiaveSezione.equals("gioca_sond")) res = R.drawable.drawericon_sondaggi;
   	    else if (chiaveSezione.equals("gioca_link")) res = R.drawable.drawericon_link;
   	    
   	    else if (chiaveSezione.equals("gioca_doc")) res = R.drawable.drawericon_news;
   	    else if (chiaveSezione.equals("gioca_cronache")) res = R.drawable.drawericon_cronachesportive;
   	    else if (chiaveSezione.equals("gioca_interviste")) res = R.drawable.drawericon_interviste;
   	    
   	    else if (chiaveSezione.equals("gioca_eventi")) res = R.drawable.drawericon_eventi;
   	    else if (chiaveSezione.equals("gioca_rose")) res = R.drawable.drawericon_rose;
   	    else if (chiaveSezione.equals("gioca_sport")) res = R.drawable.drawericon_risultati;
   	    
   	    // white pages
   	    else {
   	    	try {
	 	   	    	// The white page is looked up by the displayed name nomeSezione, not by the
	 	   	    	// key.
	 	   	    	WhitePageData wp = Launcher.getWhitePage(nomeSezione);
	 	   	    	
	 	   	    	// Only "fotogallery" and the two "Pagina con testo…" names ignore case, while
	 	   	    	// the "Elenco" prefix test is case-sensitive. Both "Pagina con testo…"
	 	   	    	// templates get the same icon, and any other template falls through to
	 	   	    	// drawericon_wptext.
	 	   	    	if (wp.getTemplate().compareToIgnoreCase("fotogallery") == 0) res = R.drawable.drawericon_wpgallery;
	 	   	    	else if (wp.getTemplate().startsWith("Elenco")) res = R.drawable.drawericon_wplist;
	 	   	    	else if (wp.getTemplate().compareToIgnoreCase("Pagina con testo e una foto") == 0 ) res = R.drawable.drawericon_wptxtimg;
	 	   	    	else if (wp.getTemplate().compareToIgnoreCase("Pagina con testo e fotogallery") == 0 ) res = R.drawable.drawericon_wptxtimg;
	 	   	    	else res = R.drawable.drawericon_wptext;
				} catch (Launcher.NotFoundException e) {
					// On this path res stays 0, so the row keeps whatever image the layout
					// defines.
					Log.e("NavigationDrawerAdapter", "nessuna icona da associare a " + nomeSezione);
				}
   	    }
   	    
   	    
   	    // The 0 guard skips setImageDrawable when no key or template matched.
   	    if (res != 0) img.setImageDrawable(view.getResources().getDrawable(res));
   	    
	   return view;
	}
}
