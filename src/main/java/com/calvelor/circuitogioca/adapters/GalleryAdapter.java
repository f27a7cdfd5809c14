/*
 * ViewPager adapter that makes a fresh ImageView for each page and removes it when the pager drops
 * the page, so only the pages the pager keeps alive hold views.
 */
package com.calvelor.circuitogioca.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.utilities.ImageDownloader;

import java.util.ArrayList;

/**
 * One page per image address; each ImageView is filled through ImageDownloader.
 */
public class GalleryAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<String> imageURLs;

	public GalleryAdapter(Context _context, ArrayList<String> _imageURLs) {
		context = _context;
		imageURLs = _imageURLs;
	}

	@Override
	public int getCount() {
		return imageURLs.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so matching is plain identity.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView immagine = new ImageView(context);
		immagine.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageDownloader.loadImage(context, immagine, imageURLs.get(position), R.drawable.default_bigimage);
		// Adding to the container is required: the pager shows only views that instantiateItem has
		// attached there.
		container.addView(immagine);
		return immagine;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
