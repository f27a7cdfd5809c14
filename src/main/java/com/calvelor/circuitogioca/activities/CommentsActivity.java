/*
 * Lists the comments on one item and lets a logged-in user post a comment or reply to one. The
 * intent extras supply the section names and the item id. updateComments starts a
 * JSONDownloaderCommenti, and downloadFinished fills the list through a CommentiAdapter and wires
 * row taps for replying. The editor's send action builds a JSON body by hand, posts it with
 * CommentSender and then reloads the list scrolled to the bottom. The editing and nonAprire flags
 * let a tap that closes the keyboard avoid also starting a reply, and idParent holds the comment a
 * reply attaches to.
 */
package com.calvelor.circuitogioca.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.POJO.Commento;
import com.calvelor.circuitogioca.POJO.ConnectionData;
import com.calvelor.circuitogioca.PreloaderInterface;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.adapters.CommentiAdapter;
import com.calvelor.circuitogioca.data.CommentSender;
import com.calvelor.circuitogioca.data.JSONDownloaderCommenti;

import org.json.JSONObject;

import java.net.URL;
import java.util.List;

public class CommentsActivity extends BackButtonActivity implements DownloaderInterface, PreloaderInterface {
	private String nomeVar;
	/**
	 * Names the section for the comment and comments endpoints, and falls back to nomeVar when the
	 * intent has no nome_var2.
	 */
	private String nomeVar2;
	private String itemId;
	JSONDownloaderCommenti downloader;
	/**
	 * updateComments sets this flag, and downloadFinished uses it once and then clears it.
	 */
	boolean scrollToBottom = false;
	private EditText txt_input;
	private ListView listView;
	/**
	 * Holds the id of the comment being replied to, or "0" for a top-level comment. A send resets
	 * it to "0", and closeKeyboard leaves it unchanged.
	 */
	private String idParent = "0";
	/**
	 * True while the text box is in use. An ACTION_UP on the list with this set closes the
	 * keyboard instead of letting the tap open a reply.
	 */
	private boolean editing = false;
	/**
	 * Set when a list touch has just closed the keyboard, so the item click that follows is
	 * swallowed and clears it again.
	 */
	private boolean nonAprire = false;
	private ProgressDialog progressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent i = getIntent();
        nomeVar = i.getExtras().getString("nome_var");
        itemId = i.getExtras().getString("id");
        nomeVar2 = i.getExtras().getString("nome_var2");
        if(nomeVar2==null)
        	nomeVar2 = nomeVar;
        
        setContentView(R.layout.lista_commenti);
        
        txt_input = (EditText) findViewById(R.id.testo_messaggio);
        listView = (ListView) findViewById(R.id.lista);
        
        setTitle("Commenti");
        
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	if(event.getAction() == MotionEvent.ACTION_UP)
            		Log.i("test", "click su listview");
            	// This listener returns false, so the list still processes the touch and then
            	// delivers onItemClick. That is why nonAprire, set here, is seen by that click.
            	if(event.getAction() == MotionEvent.ACTION_UP && editing) {
            		closeKeyboard();
            		editing = false;
            		nonAprire = true;
            	}
                return false;
            }
        }); 
        
        // Runs in onCreate, so the comments load once when the screen is created, and later only
        // after a send.
        updateComments(false);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		TextView.OnEditorActionListener editListener = new TextView.OnEditorActionListener() {
		        @Override
		        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		            // Only the send action is handled, but the listener returns true and so
		            // consumes every editor action.
		            if (actionId == EditorInfo.IME_ACTION_SEND) {
		            	String testo = v.getText().toString();
		            	
		            	// Empty text closes the keyboard, shows an error and sends nothing. Text
		            	// made only of spaces passes this check.
		            	if(testo.compareTo("")==0) {
		            		closeKeyboard();
		            		Toast.makeText(getApplicationContext(), getResources().getString(R.string.errore_invio_messaggio), Toast.LENGTH_LONG).show();
		            	} else {
		            	
		            		//invio il commento al server
		            		String request = "{ \"id\" : \""+itemId+"\"";
		            		// Requires a logged-in user, because getLoginData() is dereferenced
		            		// without a null check.
		            		request = request + ", \"idaccount\":\""+ LoginSupportActivity.getLoginData().getId()+"\"";
		            		request = request + ", \"idparent\":\""+ idParent +"\"";
		            		// Only the text goes through JSONObject.quote for escaping. For
		            		// example, item "12", account "7", parent "3" and text hi give { "id"
		            		// : "12", "idaccount":"7", "idparent":"3", "text":"hi" }.
		            		request = request + ", \"text\":"+ JSONObject.quote(testo) +" }";
		            		Log.i("test", request);
		            		
		            		try {
		            			// For nomeVar2 "blog" the post goes to base_url_json +
		            			// "blog/comment".
		            			URL url = new URL(getResources().getString(R.string.base_url_json)+nomeVar2+"/comment");
		            			ConnectionData data = new ConnectionData(url,request);
		            			// The toast waits for the sender's answer, on the UI thread. The
		            			// list is reloaded either way.
		            			new CommentSender() {
		            				@Override
		            				protected void onPostExecute(Boolean inviato) {
		            					if(inviato)
		            						Toast.makeText(getApplicationContext(), getResources().getString(R.string.messaggio_inviato), Toast.LENGTH_LONG).show();
		            					else
		            						Toast.makeText(getApplicationContext(), getResources().getString(R.string.errore_invio_messaggio), Toast.LENGTH_LONG).show();
		            					updateComments(true);
		            				}
		            			}.execute(data);
		            			// The keyboard closes and the box clears right after execute,
		            			// without waiting for the result.
		            			closeKeyboard();
		            			
		            			//svuota casella di testo
		            			v.setText("");
		            			//re imposta parent a 0 (commento al post)
		            			idParent = "0";
		            			
		            		} catch (Exception e) {
		            			e.printStackTrace();
		            		}
		            	}
		            }
		            return true;
		        }
		    };
		   // Set in onStart, so each start installs new listeners that replace the earlier ones.
		   txt_input.setOnEditorActionListener(editListener);
		   
		   txt_input.setOnTouchListener(new View.OnTouchListener() {
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	            	Log.i("test", "edittext tap");
	            	
	            	// Without login the touch is consumed by returning true, so the box does not
	            	// react. The dialog is shown only on ACTION_UP, giving one dialog per tap
	            	// rather than one per event.
	            	if(LoginSupportActivity.getLoginData() == null) {
	            		
	            		closeKeyboard();
	            		nonAprire = false;
	            		
	            		if(event.getAction() == MotionEvent.ACTION_UP)
	            			mostraMessaggioServeLogin();
	            		
	            		return true;
	            		
	            	} else {
	            		// The first touch while logged in enters editing mode and clears any list
	            		// selection.
	            		if(!editing) {
	            			editing = true;
	            			listView.clearChoices();
	            			listView.requestLayout();
	            		}
	            	}
	                // Returning false lets the EditText handle the touch normally and take focus.
	                return false;
	            }
	        }); 
	}
	
	private void updateComments(boolean bottom) {
		scrollToBottom = bottom;
		URL url;
		try {
			// With nomeVar "news", nomeVar2 "blog" and itemId "5" the URL becomes base_url_json +
			// "blog/comments?idnews=5&iphone=1".
			url = new URL(getResources().getString(R.string.base_url_json)+nomeVar2+"/comments?id"+nomeVar+"="+itemId+"&iphone=1");
			
			downloader = new JSONDownloaderCommenti(this);
			downloader.setListener(this);
			downloader.execute(url);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void downloadFinished(boolean blnProcessIsFinished) {
		try {
			// A null list makes the size check throw, and the catch below logs it.
			List<Commento> lista = downloader.getLista();
			
			// Avviso se non ci sono commenti
			if(lista.size() < 1)
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.nessun_commento), Toast.LENGTH_LONG).show();
			
			CommentiAdapter adapter = new CommentiAdapter(this, R.layout.row_commenti, lista);
			listView.setAdapter(adapter);
			
			//Listener per risposta commento
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    @Override
			    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
			    	// A reply starts only when no edit is in progress and the preceding touch did
			    	// not just close the keyboard.
			    	if(!editing && !nonAprire) {
			    		if(LoginSupportActivity.getLoginData() == null) {
		            		closeKeyboard();
		            		mostraMessaggioServeLogin();
		            		nonAprire = false;
		            	} else {
			    		
					      editing = true;
			    		
					      txt_input.setHint(getResources().getString(R.string.risposta_hint));
						  // Posting defers focus and the soft keyboard until the current click has
						  // been processed.
						  txt_input.post(new Runnable() {
				               @Override
				               public void run() {
				            	   txt_input.requestFocusFromTouch();
								   InputMethodManager lManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
								   lManager.showSoftInput(txt_input, 0);
				               }
						  });
						  
						  // Replies stay one level deep. Tapping a top-level comment replies to
						  // it, while tapping reply 9 under comment 4 sets idParent to "4".
						  if(lista.get(position).getIdparent().compareTo("0")==0)
						  	idParent = lista.get(position).getId();
						  else
							idParent = lista.get(position).getIdparent();
						  
						  // Scrolls to the row being answered.
						  listView.setSelection(position);
		            	}
			    	} else
			    		nonAprire = false;
			    }
			});
			
			// After a send, this selects the last row so the new comment is in view.
			if(scrollToBottom) {
				listView.setSelection(adapter.getCount()-1);
				scrollToBottom = false;
			}
		} catch (Exception e) {
			Log.e("CommentiActivity", "Errore nel visualizzare i dati, probabilmente l'utente ha cambiato sezione durante il download.");
		}
		
	}

	@Override
	public void downloadError(boolean blnProcessIsFinished) {
		Log.i("CommentiActivity", "Errore nel download/parsing del JSON");
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard and resets the hint and list selection before the screen loses focus.
		closeKeyboard();
	}
	
	private void closeKeyboard() {
		//nascondo la tastiera
    	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(txt_input.getWindowToken(), 0);
		txt_input.setHint(getResources().getString(R.string.commenti_hint));
		
		//Non selezionato nessuno
		listView.clearChoices();
      	listView.requestLayout();
	}
	
	private void mostraMessaggioServeLogin() {
		// Shows a single OK button that only dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(CommentsActivity.this);
        builder.setMessage(getResources().getString(R.string.serve_login_commenti));
		builder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int id) {
		    	dialog.dismiss();
		    }
		});
		builder.show();
	}
	
	@Override
	public void openPreloader() {
		Log.i("NavigationDrawerActivity", "open preloader");
		// Each call builds a new dialog, so closePreloader can dismiss only the latest one.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.loading));
   	 	progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		progressDialog.show();
	}
	
	@Override
	public void closePreloader() {
		Log.i("NavigationDrawerActivity", "close preloader");
		try {
			// Before any openPreloader call, progressDialog is null, and the catch logs the
			// exception instead of crashing.
			progressDialog.dismiss();
		} catch (Exception e) {
			Log.i("NavigationDrawer", "error closing progressdialog");
		}
	}

}
