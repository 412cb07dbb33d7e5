/*
 * Holds a JSON array of events in the inherited store; getCategory sends the built store through
 * HttpClient.
 */
package com.syvaren.sdk;

import org.json.JSONArray;

public class EventReporter extends AdInfoBase {

	public void report(JSONArray array) {
		if (array != null) {
			store.put("", array);
		}
	}

	@Override
	public String getCategory() {
		return HttpClient.getInstance().execute(8, store.build());
	}
}
