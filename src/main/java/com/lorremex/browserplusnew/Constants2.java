/*
 * Static, app-wide mutable state: one URL string and five string lists, all starting empty and
 * readable or writable from any class in the package.
 */
package com.lorremex.browserplusnew;

import java.util.ArrayList;

public class Constants2 {
	public static String Url = "";
	public static ArrayList<String> appname = new ArrayList<String>();
	public static ArrayList<String> image = new ArrayList<String>();
	public static ArrayList<String> url = new ArrayList<String>();

	public static ArrayList<String> cost = new ArrayList<String>();
	public static ArrayList<String> describe = new ArrayList<String>();

}
