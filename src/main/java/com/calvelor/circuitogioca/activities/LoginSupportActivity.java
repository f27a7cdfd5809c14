/*
 * Base activity that keeps the app's own login session, reached through Facebook or Google+
 * sign-in. A "login_response" JSON stored in the app's private preferences restores the session at
 * startup. Otherwise a social sign-in yields an id, name and email, which are posted as JSON to
 * base_url_login_social through SocialLoginRequest; a successful LoginResponse is saved and kept
 * in a static field shared by all instances. Facebook session changes arrive through the
 * UiLifecycleHelper callback, which is fed every lifecycle event, while the Google client is
 * connected in onStart and disconnected in onStop. Subclasses supply the messages shown after
 * login and logout.
 */
package com.calvelor.circuitogioca.activities;

import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.io.JsonStringEncoder;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.calvelor.circuitogioca.CommunicationInterface;
import com.calvelor.circuitogioca.Launcher;
import com.calvelor.circuitogioca.POJO.ConnectionData;
import com.calvelor.circuitogioca.POJO.LoginResponse;
import com.calvelor.circuitogioca.R;
import com.calvelor.circuitogioca.data.SocialLoginRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import java.net.URL;

public abstract class LoginSupportActivity extends FragmentActivity
implements CommunicationInterface, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {
	
    private UiLifecycleHelper uiHelper;
	private static final int RC_SIGN_IN = 0;
	/**
	 * Static, so the last login is visible through getLoginData from any activity; it stays null
	 * until a stored or new login is read.
	 */
	private static LoginResponse loginData = null;
	
	private GoogleApiClient mGoogleApiClient;
    /**
     * True while the Google error-resolution screen is open; further connection failures are
     * ignored until onActivityResult clears it.
     */
    private boolean mIntentInProgress;
    /**
     * Set when the user asks for Google+ sign-in; only then does a connection failure start the
     * resolution flow.
     */
    private boolean mSignInClicked;
    private ConnectionResult mConnectionResult;
 	private Session.StatusCallback callback = new Session.StatusCallback() 
	{
	    @Override
	    public void call(Session session, SessionState state, Exception exception) 
	    {
	        onSessionStateChange(session, state, exception);
	    }
	};

	protected boolean gpLogged = false;
	protected boolean fbLogged = false;
	protected boolean giocaLogged = false;
	
	private SharedPreferences sp;
	
    public void loginFail(){
    	Toast.makeText(this, getResources().getString(R.string.login_fail), Toast.LENGTH_LONG).show();
    }
    
    public static LoginResponse getLoginData(){
    	return loginData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
                
        sp = getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);
        
    	// A saved response counts as logged in without contacting the server; if it cannot be
    	// parsed back into a LoginResponse, giocaLogged is reset and loginData keeps its previous
    	// value.
    	if (sp.contains("login_response")){
    		Log.i("LoginSupportActivity", "ho già sessione di login!");
    		String json = sp.getString("login_response", "");
    		try {
    			giocaLogged = true;
				loginData = Launcher.mapper.readValue(json, new TypeReference<LoginResponse>(){});
				Toast.makeText(this, getResources().getString(R.string.login_ok), Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				giocaLogged = false;
				e.printStackTrace();
			}
    	}
    	
        uiHelper = new UiLifecycleHelper(this, callback);
        
	    // Tries to reopen a cached Facebook session without showing the login UI, so its state
	    // changes still reach callback.
	    Session session = Session.getActiveSession();
	    if (session == null) 
	    {
	        Session.openActiveSession(this, false, callback);
	    }
	    
	    // The client requests only the Plus profile scope; it is connected in onStart, so
	    // onConnected or onConnectionFailed follows each start.
	    mGoogleApiClient = new GoogleApiClient.Builder(this)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .addApi(Plus.API, null)
        .addScope(Plus.SCOPE_PLUS_PROFILE)
        .build();
    }    
    
    @Override
    public void onPause(){
    	super.onPause();
		uiHelper.onPause();
    }
    
    @Override
    public void onResume(){
    	super.onResume();
		uiHelper.onResume();
    }
    
    @Override
    public void onDestroy(){
    	super.onDestroy();
		uiHelper.onDestroy();
    }
	
    
    // LOGIN FACEBOOK
    private void onSessionStateChange(Session session, SessionState state, Exception exception) 
    {
		Log.i("Facebook","state changed " + state.name());
		
		if (exception != null){
			Log.i("Facebook", exception.getMessage());
		}
		
		// fbLogged is cleared on every state change and set again only after the server accepts a
		// Facebook login.
		fbLogged = false;
		
	    // States are compared by name: OPENED fetches the user to log in, CLOSED logs out, and any
	    // other state only clears fbLogged.
	    if (state.name().compareTo("OPENED") == 0)
	    {
	        Log.i("Facebook", "OPENED");
	        makeMeRequest(session);
	    } else if (state.name().compareTo("CLOSED") == 0){
	    	logoutSuccess();
	    }
    }
 
    private void makeMeRequest(final Session session) 
    {
        // Make an API call to get user data and define a 
        // new callback to handle the response.
        Request request = Request.newMeRequest(session, 
                new Request.GraphUserCallback() {
            @Override
            public void onCompleted(GraphUser user, Response response) {
                // If the response is successful
                if (session == Session.getActiveSession() && user != null) 
                {
                	
                	// A missing email is sent as an empty string.
                	String email = user.asMap().get("email") == null ? "" : user.asMap().get("email").toString();
                	
                    Log.i("fb test", user.getName() + " " + user.getId() + " " + user.asMap().get("email")	);                    
            		fbLogin(user.getId(), user.getName(), email);
                }
                // An error in the Graph response reports a failure, whether or not the branch
                // above ran.
                if (response.getError() != null) 
                {
                	loginFail();
                }
            }
        });
        request.executeAsync();
    }
    
    // Escapes a value so it can be embedded in a JSON string literal
    private static String jsonEscape(String value){
    	// String.valueOf turns null into "null" before quoting, and quoteAsString escapes quotes,
    	// backslashes and control characters, so a name like O"Brien keeps the JSON valid.
    	return new String(JsonStringEncoder.getInstance().quoteAsString(String.valueOf(value)));
    }
    
    public void fbLogin(String id, String name, String email){
		// Builds, for example, { "id" : "123" , "name":"Ann" , "email":"" , "type":"f" } for a
		// Facebook user with no email; "type" is "f" here and "g" in gpLogin.
		String request = "{ \"id\" : \"" + jsonEscape(id) + "\" , \"name\":\"" +  jsonEscape(name) + "\" , \"email\":\"" +  jsonEscape(email) + "\" , \"type\":\"f\" }";
		Log.i("Login", "fb req: " + request);
		try {
			URL url = new URL(getResources().getString(R.string.base_url_login_social));
			ConnectionData conn = new ConnectionData(url, request);
			// The answer is handled on the UI thread when it arrives. A null response is reported
			// through loginFail.
			new SocialLoginRequest() {
				@Override
				protected void onPostExecute(LoginResponse login_response) {
					if (login_response != null && login_response.getStatus()){
						fbLogged = true;
						loginSuccess(login_response);
					} else {
						loginFail();
					}
				}
			}.execute(conn);
		} catch (Exception e){
			e.printStackTrace();
			loginFail();
		}
    }
    
    
    // LOGIN GOOGLE
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
	    super.onActivityResult(requestCode, resultCode, data);
	    uiHelper.onActivityResult(requestCode, resultCode, data);
	    // Only the Google sign-in request code matters here. A cancelled resolution clears
	    // mSignInClicked, so the next failure is not resolved again, and the client reconnects
	    // unless it is already connecting.
	    if (requestCode == RC_SIGN_IN) {
	        if (resultCode != RESULT_OK) {
	            mSignInClicked = false;
	        }
	 
	        mIntentInProgress = false;
	 
	        if (!mGoogleApiClient.isConnecting()) {
	            mGoogleApiClient.connect();
	        }
	    }
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
	    super.onSaveInstanceState(outState);
	    uiHelper.onSaveInstanceState(outState);
	}
    
	@Override
	protected void onStart() {
		super.onStart();
    	mGoogleApiClient.connect();
	}

	@Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient.isConnected())
        	mGoogleApiClient.disconnect();
    }

	@Override
	public void onConnected(Bundle connectionHint) {
	    // gpLogged is set as soon as a profile is available, before the server has answered
	    // gpLogin.
	    mSignInClicked = false;
	    try {
	    	if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
	    		gpLogged = true;
		    	Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
		    	// The account name is sent as the email field.
		    	gpLogin(currentPerson.getId(), currentPerson.getDisplayName(), Plus.AccountApi.getAccountName(mGoogleApiClient));
	    	} else {
	    		Log.i("NavigationDrawer Google+ Login", "Person information is null");	
	    	}
	    } catch (Exception e){
	    	e.printStackTrace();
	    }
	}
	
	public void gpLogin(String id, String name, String email){
		String request = "{ \"id\" : \"" + jsonEscape(id) + "\" , \"name\":\"" +  jsonEscape(name) + "\" , \"email\":\"" +  jsonEscape(email) + "\" , \"type\":\"g\" }";
		Log.i("Login", "gplus req: " + request);
		try {
			URL url = new URL(getResources().getString(R.string.base_url_login_social));
			ConnectionData conn = new ConnectionData(url, request);
			new SocialLoginRequest() {
				@Override
				protected void onPostExecute(LoginResponse login_response) {
					if (login_response != null && login_response.getStatus()){
						loginSuccess(login_response);
					} else {
						loginFail();
					}
				}
			}.execute(conn);
		} catch (Exception e){
			e.printStackTrace();
			loginFail();
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// A suspended connection is reconnected right away.
		mGoogleApiClient.connect();
	}
	
    private void resolveSignInError() {
    	try{
	        // Without a resolution nothing happens; mConnectionResult is null before the first
	        // failure, and the exception this causes is printed by the outer catch.
	        if (mConnectionResult.hasResolution()) {
	            try {
	                mIntentInProgress = true;
	                // The resolution screen returns to onActivityResult with RC_SIGN_IN.
	                mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
	            } catch (IntentSender.SendIntentException e) {
	                mIntentInProgress = false;
	                mGoogleApiClient.connect();
	            }
	        }
    	} catch (Exception e) { e.printStackTrace(); }
    }
    
	@Override
	public void onConnectionFailed(ConnectionResult result) {
        if (!mIntentInProgress) {
            mConnectionResult = result;
            if (mSignInClicked) {
            	
                resolveSignInError();
            } 
        }	
	}
	
	@Override
    public void googlePlusLogin(){
        // Ignored while a connection attempt is running; otherwise it resolves the last stored
        // failure.
        if (!mGoogleApiClient.isConnecting()) {
            mSignInClicked = true;
            resolveSignInError();
        }
    }

	@Override
    public void googlePlusLogout(){       
        // Logout does nothing unless the client is connected; it clears the default account and
        // revokes access before logging out of the app session.
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            Plus.AccountApi.revokeAccessAndDisconnect(mGoogleApiClient);
            gpLogged = false;
            logoutSuccess();
        }
    }
	
	@Override
    public void loginSuccess(LoginResponse loginResponse){
    	// A response is stored only if none is saved yet, so a later login neither replaces the
    	// stored one nor shows the success message again until logoutSuccess removes it.
    	if (sp.contains("login_response") == false){
    		SharedPreferences.Editor editor;
    		
        	try {
				loginData = loginResponse;
        		
        		ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
				String json = ow.writeValueAsString(loginResponse);
				editor = sp.edit();
				editor.putString("login_response", json).apply();
				giocaLogged = true;
				loginSuccessMessage();
	    	} catch (JsonProcessingException e) {
					e.printStackTrace();
	    	}
    	}
    }
    
	@Override
	public void logoutSuccess(){
		// Removing the key lets the next loginSuccess store a new response; loginData itself is
		// left as it was.
		sp.edit().remove("login_response").apply();
    	giocaLogged = false;
    	logoutSuccessMessage();
    }
	
	protected abstract void loginSuccessMessage();
	
	protected abstract void logoutSuccessMessage();
}
