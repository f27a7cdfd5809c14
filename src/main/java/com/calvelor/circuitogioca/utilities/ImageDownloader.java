/*
 * Sets up and uses the shared Universal Image Loader singleton. init must run once before any
 * loadImage call, since it turns library logging off and gives the global loader its default
 * configuration. loadImage then fetches a URL in the background into an ImageView, caching it in
 * memory and on disc, stretching it to the view and fading it in over 500 ms.
 */
package com.calvelor.circuitogioca.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;

public class ImageDownloader {

	
	public static void init(Context context){
		
		/** Disabilito i file di log */
		L.disableLogging();
		
		/** Inizalizzo il download delle immagini */
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));	
	}
	
	public static void loadImage(Context context, ImageView imgView,String url, int resource){
		
		DisplayImageOptions options;
		
		// A resource of -1 means no placeholder; any other value is the drawable shown when the
		// URL is empty.
		if(resource==-1)
		{
			// RGB_565 takes 2 bytes per pixel instead of 4, with no alpha channel.
			options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(500)).build();
		}
		else{
			options=new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
					.showImageForEmptyUri(resource).displayer(new FadeInBitmapDisplayer(500))
					.build();
		}
		
		/** Costruisco una configurazione con le opzioni di default (non viene applicata) */
		 new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(options).build();
		
		/** Scarico e mostro l'immagine */
		 ImageLoader.getInstance().displayImage(url, imgView, options, new SimpleImageLoadingListener() {});
	}
	
	public static void loadImage(Context context, ImageView imgView,String url){
		// Passes -1, so an empty URL gets no placeholder image.
		loadImage(context, imgView, url,-1);
	}
}
