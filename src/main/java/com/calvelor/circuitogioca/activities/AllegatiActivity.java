/*
 * Shows the attachments of one item in a list and passes a tapped attachment to the system
 * DownloadManager. Each onStart builds the attach URL from the intent's section name and id, then
 * starts a JSONDownloaderAllegati with this activity as its listener. When the downloader reports
 * back, downloadFinished fills the list and wires each tap to enqueue a download. A receiver
 * toasts when a download completes, and onDestroy unregisters it.
 */
package com.calvelor.circuitogioca.activities;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.Allegato;
import com.calvelor.circuitogioca.PreloaderInterface;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.adapters.AllegatiAdapter;
import com.calvelor.circuitogioca.data.JSONDownloaderAllegati;

import java.io.File;
import java.net.URL;
import java.util.List;

public class AllegatiActivity extends BackButtonActivity implements DownloaderInterface, PreloaderInterface {
	private String nomeVar;
	private String itemId;
	JSONDownloaderAllegati downloader;
	private DownloadManager fileDownloader = null;
	/**
	 * Holds the id returned by the last enqueue, or -1 before any tap. Only the receiver
	 * registration check reads it.
	 */
	private long lastDownload = -1L;
	private ProgressDialog progressDialog;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent i = getIntent();
        // The launching intent must carry extras with nome_var and id, because getExtras() is
        // dereferenced directly and both values feed every URL this screen builds.
        nomeVar = i.getExtras().getString("nome_var");
        itemId = i.getExtras().getString("id");
        
        setContentView(R.layout.lista);
	}

	@Override
	protected void onStart() {
		super.onStart();
        setTitle("Allegati");
        
        URL url;
		try {
			// With nomeVar "news" and itemId "5" this gives base_url_json +
			// "news/attach?idnews=5". Because it runs in onStart, the list reloads each time the
			// screen becomes visible again.
			url = new URL(getResources().getString(R.string.base_url_json)+nomeVar+"/attach?id"+nomeVar+"="+itemId);
			
			downloader = new JSONDownloaderAllegati(this);
			downloader.setListener(this);
			downloader.execute(url);
		} catch (Exception e1) {
			// A malformed URL is only printed, so the screen is left without a list.
			e1.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// This throws when the receiver was never registered, that is, when no attachment was
			// tapped, and the empty catch absorbs that case.
			unregisterReceiver(onComplete);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void downloadFinished(boolean blnProcessIsFinished) {
		// Any failure while binding, such as a view that is gone because the user left during the
		// download, falls to the catch and is only logged.
		try {
			List<Allegato> lista = downloader.getLista();		
			
			ListView listView = (ListView) findViewById(R.id.lista);
			AllegatiAdapter adapter = new AllegatiAdapter(this, R.layout.row_listaconimmagini, lista);
			listView.setAdapter(adapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Log.i("AllegatiActivity", "item tap "+position);
					Log.i("AllegatiActivity", getResources().getString(R.string.base_url_data)+nomeVar+"/docs/"+lista.get(position).getPath());
					
			        // Every tap enqueues a separate request, so tapping the same row twice
			        // downloads the file twice.
			        fileDownloader = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
			        
			        // The receiver is registered on the first tap only. It toasts for any
			        // completed download, not only the one in lastDownload.
			        if (lastDownload == -1L)
			        	registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
				        
			        
			        // The file URL is the data base URL, then the section, then docs/, then the
			        // attachment's path.
			        Uri resource = Uri.parse(Launcher.baseURLData+nomeVar+"/docs/"+lista.get(position).getPath());
			        // Creates the public Downloads folder if it is missing, since the request
			        // below saves its file there.
			        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
			        // The attachment description serves as both the notification title and the
			        // saved file name, kept in Downloads even if it holds path separators.
			        lastDownload =
			                fileDownloader.enqueue(new DownloadManager.Request(resource)
			                        .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
			                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
			                        .setAllowedOverRoaming(false)
			                        .setTitle(lista.get(position).getDescription())
			                        .setDescription(getResources().getString(R.string.download_description)+" "+getResources().getString(R.string.app_name))
			                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, new File(lista.get(position).getDescription()).getName())
			                        );
			        // This toast confirms only the enqueue, and onComplete reports the finish.
			        Toast.makeText(AllegatiActivity.this, getResources().getString(R.string.download_avviato), Toast.LENGTH_SHORT).show();
				}
				
			});
		} catch (Exception e) {
			Log.e("AllegatiActivity", "Errore nel visualizzare i dati, probabilmente l'utente ha cambiato sezione durante il download.");
		}
		
	}

	@Override
	public void downloadError(boolean blnProcessIsFinished) {
		Log.i("AllegatiActivity", "Errore nel download/parsing del JSON");
	}
	
	// Handling DOWNLOADS
		BroadcastReceiver onComplete=new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context ctxt, Intent intent) {
	            // The toast uses the broadcast's context and ignores the download id carried in
	            // the intent.
	            Toast.makeText(ctxt, getResources().getString(R.string.download_completato), Toast.LENGTH_LONG).show();
	        }
	    };
	
	@Override
	public void openPreloader() {
		Log.i("NavigationDrawerActivity", "open preloader");
		// Each call builds a new dialog, so closePreloader can dismiss only the latest one.
		// Clearing FLAG_DIM_BEHIND leaves the screen undimmed behind the spinner.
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
			// If this runs before any openPreloader call, progressDialog is null, and the catch
			// logs the exception instead of crashing.
			progressDialog.dismiss();
		} catch (Exception e) {
			Log.i("NavigationDrawer", "error closing progressdialog");
		}
	}

}
