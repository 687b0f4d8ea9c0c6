package com.lorremex.browserplusnew;

/**
 * One row of the history table: its URL and its _id.
 */
public class History {
	private String url;
	private int id;

	public History(String url, int id) {
		this.url = url;
		this.id = id;
	}

	public String getURL() {
		return url;
	}

	public int getId() {
		return id;
	}
}
