/*
 * Lists the company's videos. onViewCreated requests the video gallery for the company code.
 * downloadFinished binds the videos to a ListView, and tapping a row pulls a YouTube address out
 * of that video's link HTML with parseYouTubeLink and opens it with ACTION_VIEW. If no video
 * arrives, a toast tells the user, but the empty adapter is still set.
 */
package com.calvelor.circuitogioca.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.calvelor.circuitogioca.CommunicationInterface;
import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.POJO.Video;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.adapters.VideogalleryListAdapter;
import com.calvelor.circuitogioca.data.JSONDownloaderVideogalleryList;

import java.net.URL;
import java.util.List;

public class VideogalleryList extends FragmentCircuitogioca implements DownloaderInterface {

	JSONDownloaderVideogalleryList downloader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lista, container, false);
	}
	
	@Override
	public void onViewCreated (View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		try {
			// With company code 3 this requests base_url_json + "videogallery?idcompany=3".
			URL url = new URL(getResources().getString(R.string.base_url_json)+"videogallery?idcompany="+getResources().getString(R.string.codice_societa));
			downloader = new JSONDownloaderVideogalleryList((CommunicationInterface) getActivity());
			downloader.setListener(this);
			downloader.execute(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//chiamata quando il downloader è finito
	@Override
	public void downloadFinished(boolean blnProcessIsFinished) {
		try{
			final List<Video> lista=downloader.getLista();
			// An empty list only adds a toast. The code goes on to set an adapter over the empty
			// list.
			if(lista.size()==0){
				Toast toast = Toast.makeText(getView().getContext(), getResources().getString(R.string.nessun_video), Toast.LENGTH_LONG);
				toast.show();
			}
			
			ListView listView = (ListView) getView().findViewById(R.id.lista);
			VideogalleryListAdapter adapter = new VideogalleryListAdapter(getActivity().getApplicationContext(), R.layout.row_listaconimmagini, lista);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
			    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			         try {
			        	Log.i("VideogalleryList", "item tap "+position);
			 			// The stored link is HTML rather than a plain URL, so the address is cut
			 			// out of it before the intent is built.
			 			String videoURL = parseYouTubeLink(lista.get(position).getVideo_link());
			 			Intent yt = new Intent(Intent.ACTION_VIEW,Uri.parse(videoURL));
			 			startActivity(yt);
			         }catch(Exception e2){
						Toast toast = Toast.makeText(view.getContext(), view.getResources().getString(R.string.errore_video), Toast.LENGTH_LONG);
						toast.show();	
					}
			    }
			});
		}catch (Exception e ){
			Log.e("VideogalleryList", "Errore nel visualizzare i dati, probabilmente l'utente ha cambiato sezione durante il download.");
		}
	}
	
	private String parseYouTubeLink(String _html){
		Log.i("parse youtube GenericCircuitoGiocaPOJO ", _html);
		try{
			int start = _html.indexOf("youtube.com");
			_html = "http://www."+_html.substring(start);
			start = 0;
			// Scans for the closing quote of the attribute that holds the address.
			while(_html.charAt(start)!='"'){
				start++;
			}
			_html = _html.substring(0, start);
		}catch(Exception e){_html="error";e.printStackTrace();}
		Log.i("parsed youtube GenericCircuitoGiocaPOJO ", _html);
		return _html;
	}
}
