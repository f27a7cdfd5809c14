/*
 * Creates a WebView in code and starts loading the string stored under "url" in the fragment
 * arguments, which must be set before the view is created.
 */
package com.calvelor.circuitogioca.fragments.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Tab that shows the page at its "url" argument, for competitions published as web pages.
 */
public class TabWebView extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		webView.loadUrl(getArguments().getString("url"));
		return webView;
	}
}
