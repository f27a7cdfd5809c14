// Stand-in for the Facebook SDK 3 GraphUser: the signed-in user's id and name, and asMap() with
// "id", "name" and, when given, "email".
package com.facebook.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the SDK's GraphUser interface, this class holds only id, name and email.
 */
public class GraphUser {

	private final String id;
	private final String name;
	private final String email;

	private GraphUser(String id, String name, String email) {
		this.id = id;
		this.name = name;
		this.email = email;
	}

	/** Test hook: builds a user for Session.setTestUser; email may be null. */
	public static GraphUser create(String id, String name, String email) {
		return new GraphUser(id, name, email);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Map<String, Object> asMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("name", name);
		if (email != null) {
			map.put("email", email);
		}
		return map;
	}
}
