// Stand-in for the Google Analytics v3 MapBuilder: builds an event hit as a map with the keys
// "hitType" ("event"), "category", "action", and "label" and "value" when not null.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> map = new HashMap<String, String>();

	private MapBuilder() {
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		// The SDK uses parameter keys such as &t and &ec instead of these names.
		builder.map.put("hitType", "event");
		builder.map.put("category", category);
		builder.map.put("action", action);
		if (label != null) {
			builder.map.put("label", label);
		}
		if (value != null) {
			builder.map.put("value", String.valueOf(value));
		}
		return builder;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
