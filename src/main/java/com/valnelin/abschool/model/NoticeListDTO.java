/*
 * Holds one notice row with plain accessors. It has seven text fields kept as strings and two
 * flags, from_server and see_more. Each getter returns whatever was last set, with no checks or
 * conversion.
 */
package com.valnelin.abschool.model;

/**
 * Plain holder for one row of the notice list.
 */
public class NoticeListDTO {
	/**
	 * Text fields start as null and the flags as false until set; nothing here substitutes empty
	 * strings.
	 */
	private String notice_id;
	private String title;
	private String notice_type;
	private String usrnm;
	private String regid;
	private String content;
	/**
	 * The registration time is kept exactly as given and is never parsed into a date here.
	 */
	private String regtime;
	/**
	 * Both flags are plain values for whoever builds or shows the list.
	 */
	private boolean from_server;
	private boolean see_more;

	public String getNotice_id() {
		return notice_id;
	}
	public void setNotice_id(String notice_id) {
		this.notice_id = notice_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getNotice_type() {
		return notice_type;
	}
	public void setNotice_type(String notice_type) {
		this.notice_type = notice_type;
	}
	public String getUsrnm() {
		return usrnm;
	}
	public void setUsrnm(String usrnm) {
		this.usrnm = usrnm;
	}
	public String getRegid() {
		return regid;
	}
	public void setRegid(String regid) {
		this.regid = regid;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getRegtime() {
		return regtime;
	}
	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}
	public boolean isFrom_server() {
		return from_server;
	}
	public void setFrom_server(boolean from_server) {
		this.from_server = from_server;
	}
	public boolean isSee_more() {
		return see_more;
	}
	public void setSee_more(boolean see_more) {
		this.see_more = see_more;
	}
}
