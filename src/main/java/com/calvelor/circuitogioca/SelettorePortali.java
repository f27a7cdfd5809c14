/*
 * Shows a dialog where the user picks a sport (portal) and then a team (subportal) on two swipe
 * pagers, and builds request URLs from the choice that was last committed. Paging only updates the
 * temp fields. The OK button copies them into the static fields, which calcolaURL and later
 * dialogs read, while Cancel drops them. onCreateDialog reads the arguments and calls initSports.
 * Each sport page goes through scegliSport, which rebuilds the team pager with initSquadre, and
 * each team page goes through scegliSquadra. Unless the choice is mandatory, an "all" page comes
 * first, so pager positions are one more than indexes into Launcher.listaPortali.
 */
package com.calvelor.circuitogioca;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvelor.circuitogioca.POJO.Portal;
import com.calvelor.circuitogioca.POJO.Subportal;
import com.calvelor.circuitogioca.adapters.SwipeComboAdapter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SelettorePortali extends DialogFragment{
	
	private Dialog dialog;
	private CommunicationInterface commInterface;
	private SwipeComboAdapter adapterSport, adapterSquadre;
	/**
	 * Mandatory mode removes the "all" pages, so every choice names a real sport; it is read from
	 * the arguments in onCreateDialog.
	 */
	private boolean sceltaObbligata = false;
	/**
	 * Subsection opened after OK; null or empty means none.
	 */
	private String redirectTo = "";
	/**
	 * The pending choice, which reaches the static fields only when OK is pressed; -1 means "all"
	 * or "none".
	 */
	private int tempIdPortale = -1;
	private int tempIdSottoportale = -1;
	/**
	 * -1 means "all" for the ids, from which the dialog reopens on the previous choice. The index
	 * fields keep the pager positions of the dialog that committed it.
	 */
	public static int idPortale = -1;
	public static int idSottoportale = -1;
	public static String namePortale = "";
	public static String nameSottoportale = "";
	public static int indexPortale = 0;
	public static int indexSottoportale= 0;
	/**
	 * Temp mirrors of the static names and pager positions, committed together with the ids.
	 */
	private String tempNamePortale = "";
	private String tempNameSottoportale = "";
	private int tempIndexPortale = 0;
	private int tempIndexSottoportale = 0;
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
	    try {
	    	// A host that does not implement CommunicationInterface makes the attach fail with
	    	// this exception instead of failing later at the OK button.
	    	commInterface = (CommunicationInterface) activity;
	    } catch (ClassCastException e) {
	        throw new ClassCastException( activity.toString()+" must implement CommunicationInterface");
	    }
	}
	/**
	 * Appends _percorso to _base. For paths other than persons and competitions, it adds the
	 * company and, only when portals are active, a subportal filter, which takes priority, or else
	 * a portal filter. Example: base "b/", path "news", company "7", subportal 12 gives
	 * "b/news?idcompany=7&mode=subportal&filterid=12". Returns null when the text is not a valid
	 * URL, so callers must handle null.
	 */
	public static URL calcolaURL(String _base, String _percorso, String _idSocieta){
		URL url;
		String temp = _base;
		temp += _percorso;
		if(!_percorso.equals("persons") && !_percorso.equals("competitions")){
			temp += "?idcompany="+_idSocieta;
			// The check is > 0, so -1 adds no filter.
			if(idSottoportale>0 && Launcher.portaliAttivi)
				temp += "&mode=subportal&filterid="+idSottoportale;
			else if(idPortale > 0 && Launcher.portaliAttivi)
				temp += "&mode=portal&filterid="+idPortale;
		}
		else{
			// With portals active, the committed subportal id is sent as it is, -1 included when
			// no team was chosen.
			if(Launcher.portaliAttivi)
				temp += "?subportal="+idSottoportale;
			else
				temp += "?subportal="+Launcher.listaPortali.get(0).getSubportals().get(0).getId();
		}
			
		try {
			url = new URL(temp);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			url = null;
		}
		
		return url;
	}

	@Override 
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		try{
			// If there are no arguments, getArguments() gives null and the catch falls back to
			// false.
			sceltaObbligata = getArguments().getBoolean("scelta_obbligata");
		}
		catch(Exception e){
			sceltaObbligata = false;
		}
		
		try{
			// A missing key gives null rather than an exception, which is why the OK handler
			// checks for null.
			redirectTo = getArguments().getString("redirect_to");
		}
		catch(Exception e){
			redirectTo = "";
		}
		
		dialog = new Dialog(getActivity(), R.style.custom_dialog);
		dialog.setContentView(R.layout.selettore_portali);
		if(sceltaObbligata){
			((TextView)dialog.findViewById(R.id.sottotitolo)).setText("");
			TextView titolo = (TextView)dialog.findViewById(R.id.titolo);
			titolo.setText(getResources().getString(R.string.titolo_selettore_portali_obbligata));
		}
		Button btn_ok = (Button)dialog.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// This is the only place the static choice changes; the next dialog and calcolaURL
				// read it.
				idPortale = tempIdPortale;
				idSottoportale = tempIdSottoportale;
				namePortale = tempNamePortale;
				nameSottoportale = tempNameSottoportale;
				indexPortale = tempIndexPortale;
				indexSottoportale = tempIndexSottoportale;
				String txt = "";
				// Picks the toast from the most general level left unset: no sport, then no team,
				// then a named team, where "prima squadra" (any case) gets its own wording.
				if(idPortale == -1)
					txt = "Selezionate tutte le squadre";
				else if(idSottoportale == -1)
					txt = "Selezionate tutte le squadre di "+namePortale;
				else if(nameSottoportale.compareToIgnoreCase("prima squadra") == 0)
					txt = "Selezionata la "+nameSottoportale+" di "+namePortale;
				else
					txt = "Selezionata la squadra "+nameSottoportale+" di "+namePortale;
				Toast.makeText(v.getContext(), txt, Toast.LENGTH_LONG).show();
				if(redirectTo != null && redirectTo.compareTo("") != 0)
					commInterface.openSubSection(redirectTo);
			}
		});
		Button btn_annulla = (Button)dialog.findViewById(R.id.btn_annulla);
		btn_annulla.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissing without copying leaves the previous committed choice in place.
				dialog.dismiss();		
			}
		});
		
		
		initSports();
		
		return dialog;
	}
	
	private void initSports(){
		final ViewPager selettoreSport = (ViewPager) dialog.findViewById(R.id.swipe_combo_sport);
		// Clears any pages left in the pager before the new adapter is set.
		selettoreSport.removeAllViews();
		ArrayList<String> sports = setArraySport();
		adapterSport = new SwipeComboAdapter(getActivity(), sports);
		selettoreSport.setAdapter(adapterSport);
		
		// Hidden until a real sport page is chosen; scegliSport shows it again.
		if(!sceltaObbligata)
			nascondiSelettoreSquadre();
		
		
		// The saved pages are found again from the committed ids: the optional dialog has "all"
		// pages first, so the saved positions would point elsewhere in a mandatory one.
		int posizionePortale = 0;
		// Stays 0 if the committed team is not found, so the first team page is used.
		tempIndexSottoportale = 0;
		for(int i=0; i<Launcher.listaPortali.size(); i++){
			if(Integer.valueOf(Launcher.listaPortali.get(i).getId()) != idPortale)
				continue;
			List<Subportal> sottoportali = Launcher.listaPortali.get(i).getSubportals();
			// Example: optional mode, committed portal at index 2 with 3 teams, team at j=1: sport
			// page 3, team page 2, since both lists have an "all" page first. With only one team,
			// there is no "all" page and j is not shifted.
			posizionePortale = sceltaObbligata ? i : i+1;
			for(int j=0; j<sottoportali.size(); j++)
				if(Integer.valueOf(sottoportali.get(j).getId()) == idSottoportale)
					tempIndexSottoportale = (!sceltaObbligata && sottoportali.size()>1) ? j+1 : j;
		}
		// The team is restored before scegliSport(…, true), which keeps this index; a later
		// page change resets it to 0.
		// Called directly so the selection state is set even when the pager does not move to a new
		// page.
		scegliSport(posizionePortale, true);
		// The page listener is attached only below, so this jump does not call scegliSport(…,
		// false), which would reset the restored team index.
		selettoreSport.setCurrentItem(posizionePortale,false);
		
		ImageButton btn_portali_left = (ImageButton) dialog.findViewById(R.id.btn_left_portali);
		btn_portali_left.bringToFront();
		btn_portali_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clamped at the first page.
				selettoreSport.setCurrentItem((selettoreSport.getCurrentItem()==0) ? 0 : (selettoreSport.getCurrentItem()-1), true);
			}
		});
		ImageButton btn_portali_right = (ImageButton) dialog.findViewById(R.id.btn_right_portali);
		btn_portali_right.bringToFront();
		btn_portali_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clamped at the last page.
				selettoreSport.setCurrentItem((selettoreSport.getCurrentItem()<adapterSport.getCount()-1) ? (selettoreSport.getCurrentItem()+1) : adapterSport.getCount()-1, true);
			}
		});
		
		selettoreSport.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// A user change passes false, so the team goes back to the first page.
				scegliSport(position, false);				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}
	
	private void initSquadre(ArrayList<String> squadre){
		final ViewPager selettoreSquadre = (ViewPager) dialog.findViewById(R.id.swipe_combo_squadre);
		selettoreSquadre.removeAllViews();
		// In mandatory mode, a sport with no teams still gets one placeholder page; scegliSquadra
		// then sees zero subportals and sets the team to -1.
		if(squadre.size()==0 && sceltaObbligata)
			squadre.add(getResources().getString(R.string.nessuna_squadra));
		adapterSquadre = new SwipeComboAdapter(getActivity(), squadre);
		selettoreSquadre.setAdapter(adapterSquadre);
		
		final ImageButton btn_left = (ImageButton) dialog.findViewById(R.id.btn_left_squadre);
		btn_left.bringToFront();
		btn_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selettoreSquadre.setCurrentItem((selettoreSquadre.getCurrentItem()==0) ? 0 : (selettoreSquadre.getCurrentItem()-1), true);
			}
		});
		final ImageButton btn_right = (ImageButton) dialog.findViewById(R.id.btn_right_squadre);
		btn_right.bringToFront();
		btn_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selettoreSquadre.setCurrentItem((selettoreSquadre.getCurrentItem()<adapterSquadre.getCount()-1) ? (selettoreSquadre.getCurrentItem()+1) : adapterSquadre.getCount()-1, true);
				
			}
		});
		
		// Arrows are shown only when there is somewhere to go; scegliSquadra then hides the one at
		// an end.
		if(squadre.size()>1){
			btn_left.setVisibility(View.VISIBLE);
			btn_right.setVisibility(View.VISIBLE);
		}
		else{
			btn_left.setVisibility(View.INVISIBLE);
			btn_right.setVisibility(View.INVISIBLE);
		}
		
		selettoreSquadre.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int state) {		
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {		
			}

			@Override
			public void onPageSelected(int position) {
				scegliSquadra(position);
				
			}
			
		});
		
		// Called directly because setCurrentItem on the current page fires no page change; when
		// the index is not 0, the listener may call it a second time with the same position.
		scegliSquadra(tempIndexSottoportale);
		selettoreSquadre.setCurrentItem(tempIndexSottoportale, false);

	}
	
	private ArrayList<String> setArraySport(){
		ArrayList<String> ris =  new ArrayList<String>();
		// A copy, so inserting the "all sports" entry does not change the shared list.
		List<Portal> portali = new ArrayList<Portal>(Launcher.listaPortali);
		
		// When the choice is optional, an extra "all sports" entry comes first
		if(!sceltaObbligata){
			Portal temp = new Portal();
			temp.setName("Tutti gli sport");
			temp.setId("-1");
			temp.setSubportals(new ArrayList<Subportal>());
			portali.add(0,temp);
		}
		
		for (Portal portale : portali) {
			ris.add(portale.getName());
		}
		
		return ris;
	}
	
	/**
	 * position is a sport page. In optional mode, scegliSport calls this only for pages 1 and up,
	 * so position-1 is the portal index. Example: page 2 whose portal has 3 teams gives ["Tutte le
	 * squadre", t1, t2, t3]; with one team, just [t1]; with none, an empty list.
	 */
	private ArrayList<String> setArraySquadre(int position){
		ArrayList<String> ris =  new ArrayList<String>();
		if(!sceltaObbligata){
			// The "all teams" page is added only when the sport has more than one team.
			if(Launcher.listaPortali.get(position-1).getSubportals().size()>1){
				if(position != 0){
					Subportal temp = new Subportal();
					temp.setName("Tutte le squadre");
					temp.setId("-1");
					List<Subportal> sottoportali = new ArrayList<Subportal>(Launcher.listaPortali.get(position-1).getSubportals());
					sottoportali.add(0,temp);
					for (Subportal sottoportale : sottoportali) {
						ris.add(sottoportale.getName());
					}
				}
				else
					ris.add("Tutte le squadre");
			}
			else{
				List<Subportal> sottoportali = new ArrayList<Subportal>(Launcher.listaPortali.get(position-1).getSubportals());
				for (Subportal sottoportale : sottoportali) {
					ris.add(sottoportale.getName());
				}
			}
		}
		else{
			List<Subportal> sottoportali = new ArrayList<Subportal>(Launcher.listaPortali.get(position).getSubportals());
			for (Subportal sottoportale : sottoportali) {
				ris.add(sottoportale.getName());
			}
		
		}
		return ris;
		
	}
	
	/**
	 * Records the sport page, updates the arrows and sets the temp sport, clearing the temp team.
	 * Then it rebuilds the team pager, whose scegliSquadra call fills in the team. initialization
	 * true keeps the team index restored by initSports.
	 */
	private void scegliSport(int position, boolean initialization){
		ImageButton btn_portali_left = (ImageButton) dialog.findViewById(R.id.btn_left_portali);
		ImageButton btn_portali_right = (ImageButton) dialog.findViewById(R.id.btn_right_portali);
		
		tempIndexPortale = position;
		if(!initialization)
			tempIndexSottoportale = 0;
		if(position==0)
			btn_portali_left.setVisibility(View.INVISIBLE);
		else
			btn_portali_left.setVisibility(View.VISIBLE);
		if(position==adapterSport.getCount()-1)
			btn_portali_right.setVisibility(View.INVISIBLE);
		else
			btn_portali_right.setVisibility(View.VISIBLE);
		
		if(!sceltaObbligata){
			// The "all sports" page clears the whole pending choice and hides the team pager.
			if(position==0){
				tempIdPortale = -1;
				tempIdSottoportale = -1;
				tempNamePortale = "";
				tempNameSottoportale = "";
				nascondiSelettoreSquadre();
			}
			else{
				tempIdPortale = Integer.valueOf(Launcher.listaPortali.get(position-1).getId());
				tempIdSottoportale = -1;
				tempNamePortale = Launcher.listaPortali.get(position-1).getName();
				tempNameSottoportale = "";
				mostraSelettoreSquadre();
				ArrayList<String> squadre = setArraySquadre(position);
				initSquadre(squadre);
				
			}
		}
		else{
			tempIdPortale = Integer.valueOf(Launcher.listaPortali.get(position).getId());
			tempIdSottoportale = -1;
			tempNamePortale = Launcher.listaPortali.get(position).getName();
			tempNameSottoportale = "";
			mostraSelettoreSquadre();
			ArrayList<String> squadre = setArraySquadre(position);
			initSquadre(squadre);
		}
		
	}
	
	/**
	 * Maps a team page back to a subportal of the sport at tempIndexPortale, so scegliSport must
	 * have set that index first.
	 */
	private void scegliSquadra(int position){
		ImageButton btn_left = (ImageButton) dialog.findViewById(R.id.btn_left_squadre);
		ImageButton btn_right = (ImageButton) dialog.findViewById(R.id.btn_right_squadre);
		
		if(position==0)
			btn_left.setVisibility(View.INVISIBLE);
		else
			btn_left.setVisibility(View.VISIBLE);
		Log.i("TESTTT", position+" - "+(adapterSquadre.getCount()-1));
		// The count check covers an empty team pager, from an optional-mode sport with no teams.
		if(position==adapterSquadre.getCount()-1 || adapterSquadre.getCount()==0)
			btn_right.setVisibility(View.INVISIBLE);
		else
			btn_right.setVisibility(View.VISIBLE);
		
		tempIndexSottoportale = position;
		
		if(!sceltaObbligata){
			// The team count decides the layout of the pages: none, one team with no "all" page,
			// or "all" at page 0 followed by the teams. Example: 3 teams, page 2 gives subportal
			// index 1.
			switch(Launcher.listaPortali.get(tempIndexPortale-1).getSubportals().size()){
			case 0:
				tempIdSottoportale = -1;
				tempNameSottoportale = "";
				
				break;
			case 1:
				Subportal selected = Launcher.listaPortali.get(tempIndexPortale-1).getSubportals().get(position);
				tempIdSottoportale = Integer.valueOf(selected.getId());
				tempNameSottoportale = selected.getName();
				break;
			default:
				// Position 0 is the "all teams" entry
				if(position==0){
					tempIdSottoportale = -1;
					tempNameSottoportale = "";
				}				
				else{
					selected = Launcher.listaPortali.get(tempIndexPortale-1).getSubportals().get(position-1);
					tempIdSottoportale = Integer.valueOf(selected.getId());
					tempNameSottoportale = selected.getName();
				}
					
				break;
			}
		}
		else{
			// Mandatory mode has no "all" pages, so the page is the subportal index; an empty list
			// means the placeholder page.
			List<Subportal> temp = Launcher.listaPortali.get(tempIndexPortale).getSubportals();
			if(temp.size()>0){
				Subportal selected = Launcher.listaPortali.get(tempIndexPortale).getSubportals().get(position);
				tempIdSottoportale = Integer.valueOf(selected.getId());
				tempNameSottoportale = selected.getName();
			}
			else{
				tempIdSottoportale = -1;
				tempNameSottoportale = "";
			}
		}
	}
	
	private void nascondiSelettoreSquadre(){
		RelativeLayout temp = (RelativeLayout)dialog.findViewById(R.id.swipe_combo_squadre_container);
		// INVISIBLE keeps the layout space, so the dialog does not change size.
		temp.setVisibility(View.INVISIBLE);
	}
	
	private void mostraSelettoreSquadre(){
		RelativeLayout temp = (RelativeLayout)dialog.findViewById(R.id.swipe_combo_squadre_container);
		temp.setVisibility(View.VISIBLE);
	}

}
