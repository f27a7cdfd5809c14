/*
 * Shows one detail screen chosen by the "sectionName" extra of the launching intent. onCreate
 * matches that name, ignoring case, against a fixed set of sections. It copies the intent's "data"
 * extra, plus extra keys for some sections, into an arguments bundle and adds the matching
 * fragment to R.id.fragment_container in one committed transaction. As the CommunicationInterface
 * host for those fragments, it turns their requests for a gallery, a share sheet, comments or
 * attachments into new activities or intents, and it capitalizes the titles they set. The
 * remaining callbacks do nothing here.
 */
package com.calvelor.circuitogioca.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.calvelor.circuitogioca.CommunicationInterface;
import com.calvelor.circuitogioca.POJO.LoginResponse;
import com.calvelor.circuitogioca.POJO.campionato.Girone;
import com.calvelor.circuitogioca.POJO.whitepages.WhitePage;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.fragments.ContattiDetails;
import com.calvelor.circuitogioca.fragments.CronacheDetails;
import com.calvelor.circuitogioca.fragments.DettagliPersona;
import com.calvelor.circuitogioca.fragments.EventiDetails;
import com.calvelor.circuitogioca.fragments.IntervisteDetails;
import com.calvelor.circuitogioca.fragments.NewsDetails;
import com.calvelor.circuitogioca.fragments.RisultatiGiornata;
import com.calvelor.circuitogioca.fragments.SondaggiDetails;
import com.calvelor.circuitogioca.fragments.WPDetail;

import java.util.ArrayList;

public class DetailActivity extends BackButtonActivity implements CommunicationInterface {

    Object data;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        Log.i("DetailActivity", "in");
        // A recreated activity gets its detail fragment back from the fragment manager.
        if (savedInstanceState != null)
        	return;

    	FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        
        // The launching intent must carry a "sectionName" extra, since every branch below calls
        // equalsIgnoreCase on it.
        Intent intent = getIntent();
        String section = intent.getStringExtra("sectionName");

        // Every fragment receives the section name under "sectionName"; each branch then adds
        // "data" and any section-specific keys to this same bundle before attaching it.
        Bundle args = new Bundle();
        args.putString("sectionName", section);
        
        // Matching ignores case, so "Atleti" and "ATLETI" both pick this branch. The three person
        // sections share DettagliPersona and differ only by the "tipo" argument: 0 for atleti, 1
        // for allenatori and 2 for staff.
        if (section.equalsIgnoreCase("atleti")){
        	DettagliPersona fragment1 = new DettagliPersona();
	        args.putSerializable("data", intent.getSerializableExtra("data"));
	        args.putInt("tipo", 0);
	        fragment1.setArguments(args);
	        transaction.add(R.id.fragment_container, fragment1).commit();
        } else if (section.equalsIgnoreCase("allenatori")){
        	DettagliPersona fragment1 = new DettagliPersona();
	        args.putSerializable("data", intent.getSerializableExtra("data"));
	        args.putInt("tipo", 1);
        	fragment1.setArguments(args);
	        transaction.add(R.id.fragment_container, fragment1).commit();
        } else if (section.equalsIgnoreCase("staff")){
        	DettagliPersona fragment1 = new DettagliPersona();
	        args.putSerializable("data", intent.getSerializableExtra("data"));
	        args.putInt("tipo", 2);
        	fragment1.setArguments(args);
	        transaction.add(R.id.fragment_container, fragment1).commit();
        } else if (section.equalsIgnoreCase("risultatigiornata") 
        		|| section.equalsIgnoreCase("calendario")
        		|| section.equalsIgnoreCase("risultati")){
			// The "girone" extra must be a Girone or absent, otherwise this cast throws.
			Girone girone = (Girone) intent.getSerializableExtra("girone");
			String idCompetition = intent.getStringExtra("id_competition");
    		args.putSerializable("data", intent.getSerializableExtra("data"));
    		args.putSerializable("girone", girone);
    		args.putString("id_competition", idCompetition);
    		args.putString("section", section);
        	RisultatiGiornata fragment1 = new RisultatiGiornata();
        	fragment1.setArguments(args);
	        transaction.add(R.id.fragment_container, fragment1).commit();
	     // dettaglio della news
        } else if (section.equalsIgnoreCase("news")){
        	NewsDetails fragment1 = new NewsDetails();
	        args.putSerializable("data", intent.getSerializableExtra("data"));
	        fragment1.setArguments(args);
	        transaction.add(R.id.fragment_container, fragment1).commit();
        } else if (section.equalsIgnoreCase("eventi")){
        	EventiDetails fragment1 = new EventiDetails();
	        args.putSerializable("data", intent.getSerializableExtra("data"));
	        fragment1.setArguments(args);
	        transaction.add(R.id.fragment_container, fragment1).commit();
        } else if (section.equalsIgnoreCase("contatti")){
        	ContattiDetails newFragment = new ContattiDetails();
	        args.putSerializable("data", intent.getSerializableExtra("data"));
	        newFragment.setArguments(args);
	        transaction.add(R.id.fragment_container, newFragment).commit();
        } else if (section.equalsIgnoreCase("sondaggi")){
        	SondaggiDetails newFragment = new SondaggiDetails();
	        args.putSerializable("data", intent.getSerializableExtra("data"));
	        newFragment.setArguments(args);
	        transaction.add(R.id.fragment_container, newFragment).commit();
        } else if (section.equalsIgnoreCase("cronache sportive")){
        	CronacheDetails newFragment = new CronacheDetails();
	        args.putSerializable("data", intent.getSerializableExtra("data"));
	        newFragment.setArguments(args);
	        transaction.add(R.id.fragment_container, newFragment).commit();
        } else if (section.equalsIgnoreCase("interviste")){
        	IntervisteDetails newFragment = new IntervisteDetails();
	        args.putSerializable("data", intent.getSerializableExtra("data"));
	        newFragment.setArguments(args);
	        transaction.add(R.id.fragment_container, newFragment).commit();
        } else if (section.equalsIgnoreCase("white page")){
        	// The "data" extra must be a WhitePage here, otherwise the cast throws before any
        	// fragment is created.
        	WhitePage data_wp = (WhitePage) intent.getSerializableExtra("data");
        	WPDetail newFragment = new WPDetail();
	        args.putSerializable("data", data_wp);
	        newFragment.setArguments(args);
	        transaction.add(R.id.fragment_container, newFragment).commit();
        } else {
            Log.e("DetailActivity error", "nome di sezione sbagliato");
        }
    }

    /**
     * Fragments shown here cannot open further details or sub-sections; both requests are ignored.
     */
    @Override
    public void openDetail(String _section, int _position, Object data){}

	@Override
	public void openSubSection(String _name) {
		
	}

	@Override
	public void openGallery(ArrayList<String> _imageURLs, String _title, String _id) {
        // The "id" extra is set only when non-null; without it GalleryActivity skips setting up
        // its comments and share buttons.
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putStringArrayListExtra("urls", _imageURLs);
        intent.putExtra("title", _title);
        if (_id != null)
            intent.putExtra("id", _id);
        startActivity(intent);
	}

	@Override
	public void share(String _url) {
        // Sends the URL as plain text through the system chooser, titled by R.string.share, so the
        // user picks the target app.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, _url);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share)));
	}

	/**
	 * Preloader, Google+ and login callbacks are accepted but have no effect in this activity.
	 */
	@Override
	public void openPreloader() {
		
	}

	@Override
	public void closePreloader() {
		
	}

	@Override
	public void googlePlusLogin() {
		
	}

	@Override
	public void googlePlusLogout() {
		
	}

	@Override
	public void loginSuccess(LoginResponse loginResponse) {
		
	}

	@Override
	public void logoutSuccess() {
		
	}
	
	@Override
    public void commenti(String nomeVar, String _id) {
        // The comments and attachments screens receive the same two extras, "nome_var" and "id";
        // only the target activity differs.
        Intent intent = new Intent(this, CommentsActivity.class);
        intent.putExtra("nome_var", nomeVar);
        intent.putExtra("id", _id);
        startActivity(intent);		
    }
	
	@Override
    public void allegati(String nomeVar, String _id) {
        Intent intent = new Intent(this, AllegatiActivity.class);
        intent.putExtra("nome_var", nomeVar);
        intent.putExtra("id", _id);
        startActivity(intent);		
    }

	@Override
	public void setPageTitle(String title) {
		// Upper-cases only the first character, so "risultati" becomes "Risultati"; the title must
		// be non-empty, since charAt(0) is read.
		title = Character.toUpperCase(title.charAt(0)) + title.substring(1);
		setTitle(title);
	}
}
