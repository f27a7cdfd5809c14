// Stand-in for the Google Play services SignInButton: a plain button reading "Google+"; the app
// sets its own click listener.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {

	public SignInButton(Context context) {
		super(context);
		setText("Google+");
	}

	public SignInButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Google+");
	}
}
