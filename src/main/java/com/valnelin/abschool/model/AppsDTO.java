/*
 * Holds one recommended app as parsed from a server reply. Its fields are the id, the icon URL the
 * grid downloads, the title, the description, the store link and the display order.
 */
package com.valnelin.abschool.model;

/**
 * Plain holder for one recommended app.
 */
public class AppsDTO {
	/**
	 * All fields are strings and stay null until set. The reply parser fills them with "" when a
	 * field is absent.
	 */
	private String app_id;
	private String app_icon;
	private String title;
	private String content;
	private String store_link;
	/**
	 * The display order is kept as received text. Nothing here converts it or sorts by it.
	 */
	private String dp_order;

	public String getApp_id() {
		return app_id;
	}
	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}
	public String getApp_icon() {
		return app_icon;
	}
	public void setApp_icon(String app_icon) {
		this.app_icon = app_icon;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getStore_link() {
		return store_link;
	}
	public void setStore_link(String store_link) {
		this.store_link = store_link;
	}
	public String getDp_order() {
		return dp_order;
	}
	public void setDp_order(String dp_order) {
		this.dp_order = dp_order;
	}
}
