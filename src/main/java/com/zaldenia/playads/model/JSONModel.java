package com.zaldenia.playads.model;

import java.io.Serializable;

import org.json.JSONObject;

public class JSONModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the JSON text is kept, so equality, hashing and serialization rest on this string
	 * alone.
	 */
	private final String json;
	
	public JSONModel(JSONObject jsonObj) {
		super();
		// A null argument throws here; key order in the text follows the JSONObject, so equal
		// content can still give different strings.
		this.json = jsonObj.toString();
	}

	@Override
	public final boolean equals(Object o) {
		boolean result = true;
		if (o != this) {
			if (o instanceof JSONModel) {
				// Equality compares the JSON texts, so a subclass equals its base if their text
				// matches.
				result = this.json.equals(((JSONModel) o).json);
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Implemented to ensure that subclasses can't override it.
	 */
	@Override
	public final int hashCode() {
		return json.hashCode();
	}

	/**
	 * Implemented to ensure that subclasses can't override it.
	 */
	@Override
	public final String toString() {
		return json;
	}

}
