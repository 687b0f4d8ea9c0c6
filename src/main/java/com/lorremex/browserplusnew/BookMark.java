package com.lorremex.browserplusnew;

/**
 * One row of the bookmarks table: its URL and its _id.
 */
public class BookMark {
	private String url;
	private int id;

	public BookMark(String url, int id) {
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
