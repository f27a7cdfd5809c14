/*
 * Lists the company documents and downloads one on tap through the system DownloadManager.
 * onViewCreated builds the "documents" URL and starts a JSONDownloaderAllegati, with this fragment
 * as listener. downloadFinished binds the attachment list to the ListView. Each tap enqueues a
 * download of the document into the public Downloads folder and shows a toast. A
 * BroadcastReceiver, registered on the first tap, shows a toast when a download completes, and
 * onDestroy unregisters it only if a tap registered it.
 */
package com.calvelor.circuitogioca.fragments;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.Allegato;
import com.calvelor.circuitogioca.PreloaderInterface;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.SelettorePortali;
import com.calvelor.circuitogioca.adapters.AllegatiAdapter;
import com.calvelor.circuitogioca.data.JSONDownloaderAllegati;

import java.net.URL;
import java.util.List;

public class Documenti extends FragmentCircuitogioca implements DownloaderInterface
{

	private DownloadManager fileDownloader  = null;

	/**
	 * -1 means nothing has been enqueued yet; it also marks that onComplete is not registered, so
	 * both the tap handler and onDestroy test it.
	 */
	private long lastDownload=-1L;

	JSONDownloaderAllegati downloader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.lista, container, false);
	}

	@Override
	public void onViewCreated(View view, final Bundle savedInstanceState)
	{
		Log.i("test", "in news");
		super.onViewCreated(view, savedInstanceState);
		try
		{
			URL url = SelettorePortali.calcolaURL(getResources().getString(R.string.base_url_json), "documents", getResources().getString(R.string.codice_societa));
			downloader = new JSONDownloaderAllegati((PreloaderInterface) getActivity());
			downloader.setListener(this);
			downloader.execute(url);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void downloadFinished(boolean blnProcessIsFinished)
	{
		try
		{
			final List<Allegato> lista = downloader.getLista();
			final ListView listView = (ListView) this.getView().findViewById(R.id.lista);

			AllegatiAdapter adapter = new AllegatiAdapter(this.getActivity().getApplicationContext(), R.layout.row_listaconimmagini, lista);

			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
				{

					// start download manager
					fileDownloader  = (DownloadManager)Documenti.this.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
					// Registered once, on the first tap, so the completion toast can appear after a
					// download; onDestroy unregisters it.
					if (lastDownload == -1L)
						getActivity().registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

					// The document's path is used three times: in the download URL, as the
					// notification title, and as the file name under Downloads.
					Uri uri= Uri.parse(Launcher.baseURLData+"documenti/"+lista.get(position).getPath());		
					Log.i("Documenti", Launcher.baseURLData+"documenti/"+lista.get(position).getPath());

					// Makes sure the public Downloads folder exists before the request targets it.
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();

					DownloadManager.Request request = new DownloadManager.Request(uri);
					// Allows Wi-Fi or mobile data but not roaming, and keeps the notification
					// visible during the download and after it completes.
					request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
					request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					request.setAllowedOverRoaming(false);  
					request.setTitle(lista.get(position).getPath());
					request.setDescription(getResources().getString(R.string.download_description)+" "+getResources().getString(R.string.app_name));
					// For example, a document path "regolamento.pdf" is saved as
					// Downloads/regolamento.pdf.
					request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,lista.get(position).getPath());

					// Storing the id returned by enqueue also stops later taps from registering
					// the receiver again.
					lastDownload = fileDownloader.enqueue(request);

					Toast.makeText(getActivity(), getResources().getString(R.string.download_avviato)  , Toast.LENGTH_SHORT).show();
				}
			});
		}
		catch (Exception e)//se l'utente cambia frammento durante il download
		{
			e.printStackTrace();
			Log.e("Documenti", "Errore nel visualizzare i dati, probabilmente l'utente ha cambiato sezione durante il download.");
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Unregisters only when a tap has registered the receiver, and on the same activity that
		// registered it.
		if (lastDownload != -1L)
			getActivity().unregisterReceiver(onComplete);
	}

	/**
	 * The filter matches only the ACTION_DOWNLOAD_COMPLETE action, and the id in the intent is not
	 * checked, so any completed download shows this toast while the receiver is registered.
	 */
	BroadcastReceiver onComplete=new BroadcastReceiver() 
	{
		public void onReceive(Context ctxt, Intent intent) 
		{

			Toast.makeText(ctxt, getResources().getString(R.string.download_completato)  , Toast.LENGTH_LONG).show();
		}
	};
}
