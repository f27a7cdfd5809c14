// Stand-in for the Facebook SDK 3 LoginButton: a plain button reading "Facebook". A tap signs in
// the test user given with Session.setTestUser, or closes the open session; the outcome goes to
// the callback of the UiLifecycleHelper made for the hosting activity.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

import java.util.List;

public class LoginButton extends Button {

	public LoginButton(Context context) {
		super(context);
		init();
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Fixed text; the SDK's button switches between log-in and log-out labels with the session
		// state.
		setText("Facebook");
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Session.toggleFromLoginButton(findActivity(getContext()));
			}
		});
	}

	/** Accepted and ignored: the stand-in asks for no permissions. */
	public void setReadPermissions(List<String> permissions) {
	}

	private static Activity findActivity(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}
}
