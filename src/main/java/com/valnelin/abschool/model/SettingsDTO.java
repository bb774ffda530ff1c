/*
 * Plain mutable holder for one settings row: its set_id key and its set_value, with no validation.
 */
package com.valnelin.abschool.model;

public class SettingsDTO {
	private String set_id;
	private String set_value;
	
	public String getSet_id() {
		return set_id;
	}
	public void setSet_id(String set_id) {
		this.set_id = set_id;
	}
	public String getSet_value() {
		return set_value;
	}
	public void setSet_value(String set_value) {
		this.set_value = set_value;
	}

}
