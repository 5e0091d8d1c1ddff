/*
 * Holds ten fields, each with a plain getter and setter that neither checks nor converts, so
 * strings that are never set stay null and ints stay 0. Eight fields describe the task: its name,
 * text, type, an image, three per-channel links and the share id. The last two record the request.
 * The accessor names keep the fields' snake_case as they stand.
 */
package com.lt.bean;

/** 分享池任务: the task the share-pool server answers with, and the product and flag it was asked with. */
public class ShareContent {
	private String task_name;
	private String task_content;
	private int task_type;
	/**
	 * Holds whatever image reference was set; the local file path of the image arrives separately,
	 * through OnResultCallBack's String variant.
	 */
	private String random_img;
	/**
	 * There is one link per channel, and each is stored exactly as given.
	 */
	private String task_url_qq;
	private String task_url_weixin;
	private String task_url_weibo;
	/**
	 * An int, so a share id that is never set reads as 0, not null.
	 */
	private int shareid;
	private String product_id;
	private int flag;

	public String getTask_name() {
		return task_name;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}

	public String getTask_content() {
		return task_content;
	}

	public void setTask_content(String task_content) {
		this.task_content = task_content;
	}

	public int getTask_type() {
		return task_type;
	}

	public void setTask_type(int task_type) {
		this.task_type = task_type;
	}

	public String getRandom_img() {
		return random_img;
	}

	public void setRandom_img(String random_img) {
		this.random_img = random_img;
	}

	public String getTask_url_qq() {
		return task_url_qq;
	}

	public void setTask_url_qq(String task_url_qq) {
		this.task_url_qq = task_url_qq;
	}

	public String getTask_url_weixin() {
		return task_url_weixin;
	}

	public void setTask_url_weixin(String task_url_weixin) {
		this.task_url_weixin = task_url_weixin;
	}

	public String getTask_url_weibo() {
		return task_url_weibo;
	}

	public void setTask_url_weibo(String task_url_weibo) {
		this.task_url_weibo = task_url_weibo;
	}

	public int getShareid() {
		return shareid;
	}

	public void setShareid(int shareid) {
		this.shareid = shareid;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
