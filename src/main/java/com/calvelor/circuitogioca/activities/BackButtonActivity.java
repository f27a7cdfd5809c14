/*
 * Every subclass inherits both steps, so it must call super.onCreate and keep an action bar for
 * the arrow to work.
 */
package com.calvelor.circuitogioca.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * Base of the secondary screens: the action bar shows the up arrow, and tapping it goes back.
 */
public class BackButtonActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// android.R.id.home is the id the up arrow reports; returning true marks it handled, and
		// any other item falls through to the default handling.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
