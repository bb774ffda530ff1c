/*
 * Plain mutable holder for one reply in a list: identifiers, text, type, registration id and time,
 * a see-more flag, two recommendation counts and a user name, with no validation in any setter.
 */
package com.valnelin.abschool.model;

public class ReplyListDTO {
	private String reply_id;
	private String content;
	private String reply_type;
	private String regid;
	private String regtime;
	private boolean see_more;
	/**
	 * Stored apart from recommend_show: each count has its own setter and neither updates the
	 * other, so setting one leaves the other at its last value, 0 by default.
	 */
	private int recommend_real;
	private int recommend_show;
	private String usrnm;
	
	public String getReply_id() {
		return reply_id;
	}
	public void setReply_id(String reply_id) {
		this.reply_id = reply_id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getReply_type() {
		return reply_type;
	}
	public void setReply_type(String reply_type) {
		this.reply_type = reply_type;
	}
	public String getRegid() {
		return regid;
	}
	public void setRegid(String regid) {
		this.regid = regid;
	}
	public String getRegtime() {
		return regtime;
	}
	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}
	public boolean isSee_more() {
		return see_more;
	}
	public void setSee_more(boolean see_more) {
		this.see_more = see_more;
	}
	public int getRecommend_real() {
		return recommend_real;
	}
	public void setRecommend_real(int recommend) {
		this.recommend_real = recommend;
	}
	public int getRecommend_show() {
		return recommend_show;
	}
	public void setRecommend_show(int recommend) {
		this.recommend_show = recommend;
	}
	public String getUsrnm() {
		return usrnm;
	}
	public void setUsrnm(String usrnm) {
		this.usrnm = usrnm;
	}

}
