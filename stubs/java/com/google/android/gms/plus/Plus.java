// Stand-in for the Google Play services Plus entry point: the API and scope a GoogleApiClient
// asks for, and the signed-in person and account name, which a test gives with setTestPerson.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

	public static final Api API = new Api();
	public static final Scope SCOPE_PLUS_PROFILE = new Scope("plus.profile");
	public static final People PeopleApi = new People();
	public static final Account AccountApi = new Account();

	private static Person testPerson;
	private static String testAccountName;

	private Plus() {
	}

	/** Test hook: the person (and account name) every later connect() signs in. */
	public static void setTestPerson(String id, String displayName, String accountName) {
		testPerson = new Person(id, displayName);
		testAccountName = accountName;
	}

	/** Test hook: forgets the person, so later connect() calls fail. */
	public static void clearTestPerson() {
		testPerson = null;
		testAccountName = null;
	}

	/** Read by GoogleApiClient.connect() to decide between success and failure. */
	public static boolean hasTestPerson() {
		return testPerson != null;
	}

	public static final class People {

		private People() {
		}

		/** The signed-in person while the client is connected, else null. */
		public Person getCurrentPerson(GoogleApiClient client) {
			return client.isConnected() ? testPerson : null;
		}
	}

	public static final class Account {

		private Account() {
		}

		/** The signed-in account name while the client is connected, else null. */
		public String getAccountName(GoogleApiClient client) {
			return client.isConnected() ? testAccountName : null;
		}

		/** Forgets the chosen account, so a later connect() fails until a new setTestPerson. */
		public void clearDefaultAccount(GoogleApiClient client) {
			clearTestPerson();
		}

		/** Forgets the person and disconnects the client. */
		public void revokeAccessAndDisconnect(GoogleApiClient client) {
			clearTestPerson();
			client.disconnect();
		}
	}
}
