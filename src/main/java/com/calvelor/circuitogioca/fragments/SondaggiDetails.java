/*
 * Shows one survey: the survey item comes from the fragment arguments, its date and question are
 * written into the layout, and its answers are downloaded. When the download ends,
 * downloadFinished draws a pie chart of each answer's share of the votes and rebuilds a radio
 * group with one button per answer. Picking an answer sends a vote when a user is logged in, or
 * else shows a dialog and clears the choice. A successful vote calls updatePage again, so chart
 * and options refresh. The downloader field links updatePage to downloadFinished, which always
 * reads the downloader from the latest request.
 */
package com.calvelor.circuitogioca.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.calvelor.circuitogioca.DownloaderInterface;
import com.calvelor.circuitogioca.POJO.GenericCircuitoGiocaPOJO;
import com.calvelor.circuitogioca.POJO.RispostaSondaggio;
import com.calvelor.circuitogioca.PreloaderInterface;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.activities.LoginSupportActivity;
import com.calvelor.circuitogioca.data.JSONDownloaderRisposteSondaggio;
import com.calvelor.circuitogioca.data.SurveySender;

import java.net.URL;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class SondaggiDetails extends FragmentCircuitogioca implements DownloaderInterface{
	/**
	 * Survey item from the "data" argument; its id keys the share link, the comments and the
	 * answers request.
	 */
	GenericCircuitoGiocaPOJO data;
	JSONDownloaderRisposteSondaggio downloader;
	/**
	 * Radio id of the last answer the listener acted on, or -1 when none is pending.
	 */
	int lastCheckedId= -1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		// The fragment must be created with a "data" entry holding a GenericCircuitoGiocaPOJO, or
		// this cast fails before the view exists.
		data =(GenericCircuitoGiocaPOJO) args.getSerializable("data");
		super.setSectionName(args.getString("sectionName") );
		return inflater.inflate(R.layout.sondaggio, container, false);
	}
	
	@Override
	public void onViewCreated (View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		super.requestShareLink(data.getId(), "sondaggi", null);
		super.setCommenti("survey", data.getId() );
		TextView txt_data = (TextView)getView().findViewById(R.id.data);
		txt_data.setText(data.getDate());
		TextView txt_domanda = (TextView)getView().findViewById(R.id.domanda);
		txt_domanda.setText(data.getQuestion());
		
		// Runs last so the download starts only once the view and the survey data are in place.
		updatePage();
	}

	private void updatePage() {
		try {
			// With survey id 7 this requests base_url_json + "survey/answers?idsurvey=7". Any
			// exception here is only printed, so no download starts and the page stays without
			// chart or options.
			URL url = new URL(getResources().getString(R.string.base_url_json)+"survey/answers?idsurvey="+data.getId());
			// The hosting activity must implement PreloaderInterface; if it does not, the cast
			// throws and lands in the catch below.
			downloader = new JSONDownloaderRisposteSondaggio((PreloaderInterface) getActivity());
			// The listener must be set before execute so that the finished download calls back
			// into this fragment.
			downloader.setListener(this);
			downloader.execute(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//chiamata quando il downloader è finito
	@Override
	public void downloadFinished(boolean blnProcessIsFinished) {
		try {
			List<RispostaSondaggio> lista=downloader.getLista();
			
			// The chart is drawn before the options. If it throws, for example on a point count
			// that is not a number, the catch below skips the radio buttons as well.
			disegnaGrafico(lista);
			
			RadioGroup radio = (RadioGroup)getView().findViewById(R.id.risposte);
			// Clears the options from an earlier download, so the refresh after a vote does not
			// add each answer twice.
			radio.removeAllViews();
			for(RispostaSondaggio answer: lista){
				RadioButton option = new RadioButton(getView().getContext());
				option.setText(answer.getAnswer());
				// The answer id parsed as an integer becomes the button id. It returns as
				// checkedId in the listener and goes into the vote URL. An id that is not numeric
				// throws and ends the rebuild in the catch.
				option.setId(Integer.valueOf( answer.getId()));
				option.setTextColor(getResources().getColor(R.color.black));
				radio.addView(option);
				Log.i("SondaggiDetails test",answer.getAnswer());
			}
			OnCheckedChangeListener listener = new OnCheckedChangeListener(){

				@Override
				public void onCheckedChanged(final RadioGroup group, int checkedId) {
					// clearCheck reports -1, which this skips. lastCheckedId stops the same answer
					// being handled twice in a row, and it keeps its value across refreshes
					// unless the answer was cleared for want of a login.
					if(checkedId > 0 && checkedId!=lastCheckedId){
						lastCheckedId = checkedId;
						// Login is checked on every pick, so a user who logs in later can vote
						// without reloading the page.
						if(LoginSupportActivity.getLoginData()==null){//se non sono loggato
							AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
					        builder.setMessage(getView().getResources().getString(R.string.serve_login_sondaggi));
					        builder.setNegativeButton(getView().getResources().getString(R.string.ok),
					                new DialogInterface.OnClickListener() {
					                    public void onClick(DialogInterface dialog, int id) {
					                        dialog.dismiss();
					                        // The cleared answer can be picked again.
					                        lastCheckedId = -1;
					                        group.clearCheck();
					                    }
					                });
					 
					        builder.show();
						}else{
							try {
								// For answer 12 and user 5 the request ends in
								// "/survey/answer?idanswer=12&iduser=5".
								String url = getResources().getString(R.string.base_url_json)+"/survey/answer?idanswer="+checkedId+"&iduser="+LoginSupportActivity.getLoginData().getId();
								// The answer is handled on the UI thread when it arrives, if the user
								// is still on the survey.
								new SurveySender() {
									@Override
									protected void onPostExecute(Boolean response) {
										if(getView() == null)
											return;
										if(response){
											Toast toast = Toast.makeText(getView().getContext(), getResources().getString(R.string.risposta_sondaggio_inviata), Toast.LENGTH_LONG);
											toast.show();
											//aggiorna la pagina
											updatePage();
										}else{
											Toast toast = Toast.makeText(getView().getContext(), getResources().getString(R.string.errore_invio_risposta_sondaggio), Toast.LENGTH_LONG);
											toast.show();
										}
									}
								}.execute(url);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
		            }
				}
				
			};
			// Installed after every rebuild; the new listener replaces the one from the previous
			// download.
			radio.setOnCheckedChangeListener(listener);
			
		} catch (Exception e1 ){
			Log.e("SondaggiDetails", "Errore nel visualizzare i dati, probabilmente l'utente ha cambiato sezione durante il download.");
		}
	}

	private void disegnaGrafico(List<RispostaSondaggio> lista){
		Log.i("SondaggiDetails", "disegno grafico" );
		// Colours are reused in order: with eight answers, the eighth slice is blue again.
		int [] colors = new int [] { Color.BLUE, Color.RED, Color.GREEN, Color.CYAN, Color.MAGENTA,  Color.DKGRAY, Color.YELLOW};
		// predefined colors for the series
		
		int [] valoriAssoluti = new int [lista.size()];
		int [] percentuali = new int [lista.size()];
		int sommaAssoluti=0;
	
		//leggere i valori
		for (int j = 0; j < lista.size(); j++) {
			// Each answer's point value is read as its vote count and added to the total used for
			// percentages.
			int temp = Integer.valueOf(lista.get(j).getPoint());
			valoriAssoluti[j] = temp;
			sommaAssoluti +=temp;
		}
		
		// instantiating CategorySeries to plot first pie
		CategorySeries series = new CategorySeries("pie");
		DefaultRenderer renderer = new DefaultRenderer();
		
		for (int j = 0; j < lista.size(); j++) {
			// senza voti le percentuali restano a zero
			percentuali[j] = sommaAssoluti > 0 ? (valoriAssoluti[j]*100)/sommaAssoluti : 0;
			series.add(lista.get(j).getAnswer(), percentuali[j]);
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			// j % 7 cycles through the seven colours. Renderers are added in the same order as the
			// slices, and that order is what pairs them.
			r.setColor(colors[j%colors.length]);
			r.setDisplayBoundingPoints(true);
			r.setDisplayChartValuesDistance(5);
			r.setDisplayChartValues(true);
			r.setChartValuesTextSize(15);
			renderer.addSeriesRenderer(r);
		}
		
		
		// render the chart to view the difference in size of pies
		renderer.isInScroll();
        renderer.setApplyBackgroundColor(true);
        renderer.setBackgroundColor(Color.TRANSPARENT);
        renderer.setChartTitle("Risultati");
        renderer.setChartTitleTextSize(30.0f);
        renderer.setShowLabels(true);
        renderer.setLabelsColor(getView().getResources().getColor(R.color.black));
        renderer.setLabelsTextSize(20.0f);
        renderer.setShowLegend(false);
        renderer.setLegendTextSize(25.0f);
        renderer.setDisplayValues(true);
		GraphicalView chartView = ChartFactory.getPieChartView(getActivity(), series, renderer);
		
		//cancellare grafico precedente
		LinearLayout layout = (LinearLayout) getActivity().findViewById(R.id.chart);
		// Removes the chart from an earlier refresh so that only one pie is shown.
		layout.removeAllViews();
		//aggiungere nuovo grafico
		layout.addView(chartView);
		
	}
}
