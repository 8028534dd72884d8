/*
 * Base for JSON response parsers: subclasses turn text into T, and checkResponse screens a server
 * reply by its code field.
 */
package com.fenvotra.hotelhelper.base;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonParser<T> {

	public abstract T parseJSON(String json) throws JSONException;

	public String checkResponse(String json) throws JSONException {
		if (json == null) {
			return null;
		} else {
			JSONObject obj = new JSONObject(json);
			// Any code other than "0" returns msg; a missing key throws JSONException.
			if (!"0".equals(obj.getString("code"))) {
				return obj.getString("msg");
			}
			return json;
		}
	}
}
