/*
 * Lets the user sign in with the app's own email and password, with Google+ or with Facebook, or
 * sign out. Login-state flags from the arguments decide in onViewCreated which controls stay
 * visible. A Google+ session leaves only its logout button, a Facebook session leaves only the
 * Facebook button, and an app session leaves only the app logout. Clicks hand off to commInterface
 * or start a SocialLoginRequest, whose result goes to loginSuccess or loginFail.
 */
package com.calvelor.circuitogioca.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.widget.LoginButton;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.ConnectionData;
import com.calvelor.circuitogioca.POJO.LoginResponse;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.data.SocialLoginRequest;
import com.google.android.gms.common.SignInButton;

import org.json.JSONObject;

import java.net.URL;
import java.util.Arrays;

public class Login
       extends FragmentCircuitogioca
{	
	private RelativeLayout 	bkg;
	private LoginButton		btn_fbLogin;
	private RelativeLayout	btn_register;
	private RelativeLayout	btn_login;
	private RelativeLayout	btn_logout;
	private SignInButton	btn_gpLogin;
	private ImageButton		btn_gpLogout;
	private TextView		txt_email;
	private TextView		txt_psw;

	/**
	 * Each flag starts false and is overwritten from the arguments in onCreateView; a missing key
	 * reads as false, which leaves the full login form.
	 */
	private boolean			gpLogged=false;
	private boolean 		fbLogged=false;
	private boolean 		giocaLogged=false;
	
	@Override
	public View onCreateView(
			LayoutInflater 	inflater, 
			ViewGroup 		container, 
			Bundle 			savedInstanceState) 
	{
		// Arguments must be set before the fragment is shown; with none, args is null and the next
		// line throws.
		Bundle args = getArguments(); 
		
		gpLogged = args.getBoolean("gp_logged");
		fbLogged = args.getBoolean("fb_logged");
		giocaLogged = args.getBoolean("gioca_logged");
		
		return inflater.inflate(R.layout.login, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		
		bkg = (RelativeLayout)getView().findViewById(R.id.bkg);
		
		bkg.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// Touching anywhere on the background closes the keyboard; returning false leaves
				// the touch unconsumed.
				InputMethodManager imm = (InputMethodManager) getView().getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(bkg.getWindowToken(), 0);
				
				return false;
			}
		});

		hidePreloader();
		
		txt_email 		= (TextView)getView().findViewById(R.id.email);
		txt_psw 		= (TextView)getView().findViewById(R.id.psw);
		btn_register	= (RelativeLayout)getView().findViewById(R.id.btn_register);
		btn_login 		= (RelativeLayout)getView().findViewById(R.id.btn_login);
		btn_logout		= (RelativeLayout)getView().findViewById(R.id.btn_giocalogout);
		btn_gpLogin 	= (SignInButton)getView().findViewById(R.id.sign_in_button);
		btn_gpLogout 	= (ImageButton)getView().findViewById(R.id.btn_gplogout);
		btn_fbLogin		= (LoginButton)view.findViewById(R.id.authButton);
		
		// The app logout is hidden up front so that it appears only in the giocaLogged branch
		// below.
		btn_logout.setVisibility(View.GONE);
		
		btn_register.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try
				{
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"+Launcher.sitoSocieta+"/registrazione"));
					startActivity(browserIntent);
				}
				catch(Exception e)
				{
					Log.e("login", "probabile link errato, c'è l'http?");
				}		
			}
		});
				
		// controllo se un qualunque tipo di login è gia stato effetuato, nel caso faccio visibile il btn logout
		if(gpLogged)
		{
			// Google+ wins over the other flags: only btn_gpLogout stays visible, and fbLogged and
			// giocaLogged are never checked.
			txt_email.setVisibility(View.GONE);
			txt_psw.setVisibility(View.GONE);
			btn_register.setVisibility(View.GONE);
			btn_login.setVisibility(View.GONE);
			btn_logout.setVisibility(View.GONE);
			btn_fbLogin.setVisibility(View.GONE);
			btn_gpLogin.setVisibility(View.GONE);
			
			btn_gpLogout.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					Log.i("Login", "G+ logout click");
					
					openPreloader();
					commInterface.googlePlusLogout();
				}
			});
		}
		else
		{
			btn_gpLogout.setVisibility(View.GONE);
			btn_gpLogin.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					Log.i("Login", "G+ login click");
					
					// The preloader is opened here and is not hidden by this fragment in this
					// path.
					openPreloader();
					commInterface.googlePlusLogin();
				}
			});
			
			// The Facebook button asks for the basic profile and email permissions in every
			// non-Google+ case, including when a Facebook session already exists.
			btn_fbLogin.setReadPermissions(Arrays.asList("basic_info", "email"));
			
			if(fbLogged)
			{
				// With a Facebook session, btn_fbLogin is the only control left visible.
				txt_email.setVisibility(View.GONE);
				txt_psw.setVisibility(View.GONE);
				btn_register.setVisibility(View.GONE);
				btn_login.setVisibility(View.GONE);
				btn_logout.setVisibility(View.GONE);
				btn_gpLogin.setVisibility(View.GONE);
				btn_gpLogout.setVisibility(View.GONE);
			}
			else if(giocaLogged)
			{
				txt_email.setVisibility(View.GONE);
				txt_psw.setVisibility(View.GONE);
				btn_register.setVisibility(View.GONE);
				btn_login.setVisibility(View.GONE);
				btn_gpLogin.setVisibility(View.GONE);
				btn_gpLogout.setVisibility(View.GONE);
				btn_fbLogin.setVisibility(View.GONE);
				btn_logout.setVisibility(View.VISIBLE);
				
				// The app's own logout is forwarded to commInterface.logoutSuccess with the
				// preloader open.
				btn_logout.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						openPreloader();
						
						commInterface.logoutSuccess();
					}
				});
			}
		}

		// This listener is attached in every branch, even when btn_login has been hidden above.
		btn_login.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				openPreloader();

				Log.i("Login", "tentativo di login gioca");

				// JSONObject.quote escapes and wraps each field, so an email such as a"b becomes
				// "a\"b" and the hand-built JSON stays valid.
				String request = "{ \"email\":"+JSONObject.quote(txt_email.getText().toString())+", \"ptext\":"+JSONObject.quote(txt_psw.getText().toString())+" }";

				URL url;
				try 
				{
					url = new URL(getView().getResources().getString(R.string.base_url_login));

					// ConnectionData pairs the endpoint with the JSON body for the
					// SocialLoginRequest task.
					ConnectionData data = new ConnectionData(url, request);

					// The task's LoginResponse is handled on the UI thread when it arrives; a null
					// response is a failed login, shown only if the user is still on this page.
					new SocialLoginRequest()
					{
						@Override
						protected void onPostExecute(LoginResponse loginResponse)
						{
							if(loginResponse != null && loginResponse.getStatus())
								loginSuccess(loginResponse);
							else if(getView() != null)
								loginFail();
							else
								hidePreloader();
						}
					}.execute(data);
				}
				catch (Exception e) 
				{
					// A bad URL is reported as a failed login.
					e.printStackTrace();
					loginFail();
				}

				// Returning false leaves the touch unconsumed, so the button's normal handling
				// still runs.
				return false;
			}
		});
	}

	/**
	 * Shows the login_fail message as a long toast and closes the preloader opened by the touch
	 * handler; it reads the context and resources through getView(), so it needs a live view.
	 */
	public void loginFail()
	{
		Toast.makeText(getView().getContext(), getView().getResources().getString(R.string.login_fail), Toast.LENGTH_LONG).show();
		hidePreloader();
	}

	/**
	 * Hands the successful response to the host through commInterface; the preloader is not hidden
	 * here.
	 */
	public void loginSuccess(LoginResponse loginResponse)
	{
		commInterface.loginSuccess(loginResponse);
	}
}
