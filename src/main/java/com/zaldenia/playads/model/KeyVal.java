/*
 * Database entity holding one string key in column "key" and a nullable string value in column
 * "val".
 */
package com.zaldenia.playads.model;

import org.droidparts.annotation.sql.Column;
import org.droidparts.model.Entity;

public class KeyVal extends Entity {

	private static final long serialVersionUID = 1L;

	@Column(name = "key")
	public String key;

	@Column(name = "val", nullable = true)
	public String val;

}
