/*
 * Subclass that adds nothing: its three constructors pass straight to the library's and match the
 * View constructor forms, so the two-argument one serves inflation from XML attributes.
 */
package com.calvelor.circuitogioca.utilities;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of com.astuetz:pagerslidingtabstrip under the name the layouts and activities use.
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

	public PagerSlidingTabStrip(Context context) {
		super(context);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
